/*
 * Tests the salesman's side after a salesman logs in: the home page, choosing a customer to act
 * for, editing the signature, logging out, the goods sales list with its sort, search and date
 * range, and the commission goods list with its failing pulls. logIn builds the home activity
 * through a controller kept in a field. comeBack pauses and resumes that same controller to
 * refresh the page after a child screen closes, so comeBack is only valid after logIn in the same
 * test. texts collects, depth first, the text of every view carrying one id, which lets list
 * contents be compared as whole lists.
 */
package com.renratia.ygw.main_ywy;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.Accounts;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.main_ywy.page_contxt.ChooseUserActivity;
import com.renratia.ygw.main_ywy.page_ywymy.signa.SignatureActivity;
import com.renratia.ygw.main_ywy.page_ywymy.ticheng_ywy.TichengActivity;
import com.renratia.ygw.main_ywy.page_ywymy.ticheng_ywy.view.TichengListView;
import com.renratia.ygw.main_ywy.page_ywymy.xiaoliang_ywy.XliangActivity;
import com.renratia.ygw.module.order.OrderMangerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AppConfig;

/** The salesman's side, from a salesman's log-in, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class YwyActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();
    /**
     * Set by logIn and reused by comeBack within the same test.
     */
    private ActivityController<YwyActivity> controller;

    /** Logs the salesman in and opens the salesman's home as the log-in does, once the salesman shows. */
    private YwyActivity logIn() {
        // Accounts.logIn returns the class name of the screen the log-in opens, which must be the
        // salesman's home for this account.
        assertEquals(YwyActivity.class.getName(), Accounts.logIn("ywy001", "123456"));
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        YwyActivity.start(login);
        // Builds the home from the intent that YwyActivity.start issued, so the test sees the same
        // extras as a real launch.
        controller = Robolectric.buildActivity(YwyActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        YwyActivity ywy = controller.get();
        waitFor(() -> "李强".equals(text(ywy, R.id.miny_name)) && "ywy001".equals(text(ywy, R.id.miny_user_name)));
        return ywy;
    }

    /** Back on the salesman's home from a screen it opened, once the page shows the text in the view. */
    private void comeBack(YwyActivity ywy, int id, String text) {
        controller.pause().resume();
        waitFor(() -> text.equals(text(ywy, id)));
    }

    /** The texts of the views with this id under root, in order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        if (root.getId() == id) {
            // Every view with this id must be a TextView, or the cast throws.
            found.add(((TextView) root).getText().toString());
        }
        // The parent's own text comes before its children's, so results follow the on-screen tree
        // order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    @Test
    public void showsTheSalesmansMyPage() {
        YwyActivity ywy = logIn();
        assertEquals("YWY001", text(ywy, R.id.miny_code));
        assertEquals("杭州一组", text(ywy, R.id.miny_lishu));
        assertEquals("用心服务每一家药店", text(ywy, R.id.miny_user_qm));
        View page = ywy.getWindow().getDecorView();
        assertEquals(Arrays.asList("选择客户", "商品销量", "提成商品", "待付款", "待处理", "待出库", "已出库", "已完成"),
                texts(page, R.id.min_menu_name));
        tapText(page, "已出库");
        Intent orders = nextStarted();
        assertEquals(OrderMangerActivity.class.getName(), orders.getComponent().getClassName());
        // The order list opens on tab index 4 for this menu entry.
        assertEquals(4, orders.getIntExtra("index", -1));
    }

    @Test
    public void actsForTheChosenCustomerAndEditsTheSignature() {
        YwyActivity ywy = logIn();
        tap(ywy, R.id.miny_choose_user);
        ChooseUserActivity choose = open(ChooseUserActivity.class, nextStarted());
        tapText(choose.getWindow().getDecorView(), "仁和大药房");
        waitFor(choose::isFinishing);
        // After the chooser finishes, the home shows the chosen shop and that customer's user
        // name.
        comeBack(ywy, R.id.miny_user_dian, "仁和大药房");
        assertEquals("shop001", text(ywy, R.id.miny_user_name));

        // the salesman's info now comes with the salesman's own answer only, the customer's home page has none
        tap(ywy, R.id.miny_user_qm);
        SignatureActivity signature = open(SignatureActivity.class, nextStarted());
        assertEquals("用心服务每一家药店", text(signature, R.id.signa_edt));
        type(signature, R.id.signa_edt, "诚信为本");
        tap(signature, R.id.signa_save);
        waitFor(signature::isFinishing);
        comeBack(ywy, R.id.miny_user_qm, "诚信为本");

        ((ViewGroup) ywy.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        waitFor(() -> find(ywy.findViewById(R.id.cart_list_view), "阿莫西林胶囊") != null);
        assertEquals("￥80.30", text(ywy, R.id.tv_price));
    }

    @Test
    public void logsOutToTheLogIn() {
        YwyActivity ywy = logIn();
        tap(ywy, R.id.miny_out);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Log-out clears both the logged-in flag and the salesman flag.
        assertFalse(AppConfig.isLoggedIn());
        assertFalse(AppConfig.isYwyUser());
    }

    @Test
    public void searchesAndSortsTheGoodsSales() {
        YwyActivity ywy = logIn();
        tapText(ywy.getWindow().getDecorView(), "商品销量");
        XliangActivity sales = open(XliangActivity.class, nextStarted());
        View list = sales.findViewById(R.id.xli_list_view);
        waitFor(() -> texts(list, R.id.re_xl_name).equals(Arrays.asList("阿莫西林胶囊", "布洛芬缓释胶囊", "维生素C片", "感冒灵颗粒")));
        // The default order follows sales amount from high to low.
        assertEquals(Arrays.asList("销售额:￥74.00", "销售额:￥29.40", "销售额:￥19.60", "销售额:￥16.00"), texts(list, R.id.re_xl_xse));
        assertEquals("累计销售:6", texts(list, R.id.re_xl_num).get(0));
        assertEquals("购买人数:1", texts(list, R.id.re_xl_rs).get(0));

        ViewGroup sort = sales.findViewById(R.id.xli_sort_view);
        // The first tap sorts by total sold. The second tap on the same header, now labelled with
        // an arrow, gives the exact reverse order.
        tapText(sort, "累计销售");
        waitFor(() -> texts(list, R.id.re_xl_name).equals(Arrays.asList("阿莫西林胶囊", "维生素C片", "布洛芬缓释胶囊", "感冒灵颗粒")));
        tapText(sort, "累计销售 ↓");
        waitFor(() -> texts(list, R.id.re_xl_name).equals(Arrays.asList("感冒灵颗粒", "布洛芬缓释胶囊", "维生素C片", "阿莫西林胶囊")));

        type(sales, R.id.xl_edt, "颗粒");
        tap(sales, R.id.xl_ok);
        // The search keeps only names containing the typed text.
        waitFor(() -> texts(list, R.id.re_xl_name).equals(Arrays.asList("感冒灵颗粒")));
        // The search text is cleared first, so the date range alone filters the next query.
        type(sales, R.id.xl_edt, "");
        pickDate(sales, R.id.time_ywy_start, 1);
        pickDate(sales, R.id.time_ywy_end, 31);
        assertEquals("2026-01-31", text(sales, R.id.time_ywy_end));
        tap(sales, R.id.xl_ok);
        waitFor(() -> texts(list, R.id.re_xl_name).equals(Arrays.asList("布洛芬缓释胶囊", "维生素C片")));
    }

    /** Picks a day of January 2026 in the date picker that the view opens. */
    private static void pickDate(Activity activity, int id, int day) {
        tap(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is January.
        picker.updateDate(2026, 0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the confirm listener so the chosen date is written into the view before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCommissionGoodsWithTheirRulesAndEndsAPullThatFails() {
        YwyActivity ywy = logIn();
        tapText(ywy.getWindow().getDecorView(), "提成商品");
        TichengActivity commission = open(TichengActivity.class, nextStarted());
        TichengListView list = commission.findViewById(R.id.tic_list_view);
        waitFor(() -> texts(list, R.id.re_tic_title).equals(Arrays.asList("阿莫西林胶囊", "布洛芬缓释胶囊", "小儿止咳糖浆")));
        assertEquals("华北制药", texts(list, R.id.re_tic_cangj).get(0));
        // The first row's sales threshold, then each row's percentage and per-box rates in list
        // order.
        assertEquals("单品销售额≥￥1000", texts(list, R.id.re_tic_xse).get(0));
        assertEquals(Arrays.asList("业务员:3%", "业务员:2%", "业务员:4%"), texts(list, R.id.re_tic_ywyb));
        assertEquals(Arrays.asList("业务员:0.5/盒", "业务员:0.3/盒", "业务员:1.2/盒"), texts(list, R.id.re_tic_ywy));
        assertEquals("主管:0.2/盒", texts(list, R.id.re_tic_zg).get(0));
        // the label badges: label 0 shows the first, 1 the second, 2 both
        RecyclerView rows = list.getRecy();
        // Only three rows are checked, matching the three goods that the list holds.
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            // The row at index 1 hides the first badge and the row at index 0 hides the second, so
            // the row at index 2 shows both.
            assertEquals(i != 1, row.findViewById(R.id.re_tic_one).getVisibility() == View.VISIBLE);
            assertEquals(i != 0, row.findViewById(R.id.re_tic_two).getVisibility() == View.VISIBLE);
        }

        // a pull that the server refuses, then one that gets no answer: each says so and ends the pull
        SmartRefreshLayout refresh = (SmartRefreshLayout) rows.getParent();
        // Swaps in a token that the server refuses, which makes the next pull fail with the
        // refusal message.
        AppConfig.saveToken("seed-token-ended");
        refresh.autoRefresh();
        assertEquals("您不是业务员", Accounts.nextMessage());
        waitFor(() -> pullEnded(refresh));
        // With the server stopped, the next pull fails at the connection instead.
        serverRule.server().stop();
        refresh.autoRefresh();
        Accounts.nextMessage(); // the failed connection's
        waitFor(() -> pullEnded(refresh));
        // Both failed pulls keep the three rows already loaded.
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    private static boolean pullEnded(SmartRefreshLayout refresh) {
        // Each call advances 100 ms so the refresh header's closing animation can reach the idle
        // state across repeated waitFor polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the header's animation
        return refresh.getState() == RefreshState.None;
    }
}
