/*
 * Checks the rebate details screen that the rebate row opens, using the test server held by
 * ServerRule. The user's rebate type picks the screen: type 1 is by order number, type 2 is by
 * dates and type 3 is by month. openRebates writes the rebate type into the server state, logs in
 * and launches the screen the app starts. Then pick sets filter dates through the date picker, and
 * search taps the search button and waits for the listed rows to become exactly the expected text.
 * Every total checked is the sum of the shown rows: 16 + 8.3 + 12.5 gives 36.80.
 */
package com.renratia.ygw.main.page_min.fanli_del;

import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.renratia.ygw.Accounts;
import com.renratia.ygw.Orders;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.tools.AppUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rebate details as my page's rebate row opens them (AppUtils.openRebateActivity, by the
 * user's rebate type): the rebates with their total and the cart's rebate explanation, filtered by
 * order number, dates or month, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FanliActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * This runs after every test, a failing one too, so Orders.close is never skipped.
     */
    @After
    public void close() {
        Orders.close();
    }

    /** The rebate details of the shop user with that rebate type, once the rows and the explanation show. */
    private <T extends Activity> T openRebates(int rebateType, Class<T> screen) {
        // Server threads read and write the same state object, so the edit holds its lock. The
        // rebate type is set before logging in, so the user the app loads already has the new
        // type.
        synchronized (serverRule.server().state()) {
            serverRule.server().state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("rebateType", rebateType);
        }
        // AppUtils.openRebateActivity only needs a context to start from, so a bare Activity is
        // built for it. The screen it starts is read from nextStarted and opened.
        Accounts.logInShopUser();
        AppUtils.openRebateActivity(Robolectric.buildActivity(Activity.class).setup().get());
        T rebates = open(screen, nextStarted());
        // Both the rows and the explanation arrive asynchronously. Waiting on both keeps the
        // asserts from racing the responses.
        waitFor(() -> !rows(rebates).isEmpty() && !text(rebates, R.id.fanli_msg).isEmpty());
        return rebates;
    }

    /**
     * The list's texts are rendered as a List string, "[a, b, c]", so whole rows can be compared
     * with one equals against the expected literal.
     */
    private static String rows(Activity rebates) {
        return Orders.texts(rebates.findViewById(R.id.fanli_list_view)).toString();
    }

    /** Searches and waits for the list to show the rows. */
    private static void search(Activity rebates, String rows) {
        // This waits for an exact match, not for any change. An unchanged or partly loaded list
        // keeps the wait going.
        tap(rebates, R.id.fanli_ok);
        waitFor(() -> rows.equals(rows(rebates)));
    }

    /** Picks the date in the picker that tapping the view opens. */
    private static void pick(Activity activity, int id, int year, int month, int day) {
        tap(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero based, so the 1-based month argument is lowered by one. For
        // example, pick(..., 2025, 11, 21) sets month index 10.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button, so the picked date
        // reaches the view before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheRebatesByOrderWithTheirTotalAndFiltersThemByNumber() {
        FanliBynoActivity rebates = openRebates(1, FanliBynoActivity.class);
        assertEquals("[订单编号: DD202601100002, ￥16, 2026-01-10 09:00:00, 订单编号: DD202511280005, ￥8.3, 2025-11-28 11:10:00, "
                + "订单编号: DD202511200003, ￥12.5, 2025-11-20 15:00:00]", rows(rebates));
        assertEquals("￥36.80", text(rebates, R.id.fanli_price));
        assertEquals("返利说明：返利商品满200元返1%，再买150.00元返利商品可享返利", text(rebates, R.id.fanli_msg));

        // The spaces around the number do not stop the prefix match: the two 2025-11 orders
        // remain. Their total is 8.3 + 12.5 = 20.80.
        type(rebates, R.id.fanli_edt_ddh, " DD202511 ");
        search(rebates, "[订单编号: DD202511280005, ￥8.3, 2025-11-28 11:10:00, 订单编号: DD202511200003, ￥12.5, 2025-11-20 15:00:00]");
        assertEquals("￥20.80", text(rebates, R.id.fanli_price));
    }

    @Test
    public void filtersTheRebatesByDates() {
        FanliBynowActivity rebates = openRebates(2, FanliBynowActivity.class);
        // The range starts on 2025-11-21 and ends on 2026-01-10. This drops the 2025-11-20 order
        // and keeps the one at 2026-01-10 09:00, so the end day counts in full. The total is 16 +
        // 8.3 = 24.30.
        pick(rebates, R.id.time_ywy_start, 2025, 11, 21);
        pick(rebates, R.id.time_ywy_end, 2026, 1, 10);
        search(rebates, "[订单编号: DD202601100002, ￥16, 2026-01-10 09:00:00, 订单编号: DD202511280005, ￥8.3, 2025-11-28 11:10:00]");
        assertEquals("￥24.30", text(rebates, R.id.fanli_price));
    }

    @Test
    public void sumsTheRebatesByMonthAndFiltersAMonth() {
        FanliBymonthActivity months = openRebates(3, FanliBymonthActivity.class);
        // Each month row sums that month's rebates: 2025-11 is 8.3 + 12.5 = 20.8, and 2026-01 has
        // the single 16.
        assertEquals("[2026-01, ￥16, 2025-11, ￥20.8]", rows(months));
        // Only the year and month of the picked day matter. The field shows 2025-11, not the day.
        pick(months, R.id.fanli_yue, 2025, 11, 1);
        assertEquals("2025-11", text(months, R.id.fanli_yue));
        search(months, "[2025-11, ￥20.8]");
        assertEquals("￥20.80", text(months, R.id.fanli_price));
    }
}
