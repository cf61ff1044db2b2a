/*
 * Exercises the recharge flow end to end against the server that ServerRule runs, whose JSON state
 * the tests read and change while holding a lock on the state object. Most tests go through
 * openRecharge, which saves a token, follows the recharge link and waits for the page to load. The
 * tests then pick or type an amount, read the debounced bonus tip and the suggested amounts, and
 * tap the confirm button, which files a recharge order on the server. The pay test continues into
 * RecPayActivity and flips the order's payment flag so that the page's polling moves on to the
 * finish screen. After each test, close runs Orders.close.
 */
package com.renratia.ygw.main.page_min.recharge;

import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renratia.ygw.Accounts;
import com.renratia.ygw.Orders;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.rec_bean.RecPriceBean;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_min.chongz_order.ChongzOrderActivity;
import com.renratia.ygw.main.page_min.coupon_shop.coupon_pay.CouponPayFinishActivity;
import com.renratia.ygw.main.page_min.recharge.rec_pay.RecPayActivity;
import com.renratia.ygw.module.place.OrderSureActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.route.UrlRouter;
import config.AppConfig;
import dialog.LoadingDialog;

/**
 * Recharging the balance: RechargeActivity as the in-app link /recharge opens it, paying the
 * recharge order (RecPayActivity) and the recharge orders (ChongzOrderActivity, as my page opens
 * it), against the stand-in, whose orders stay unpaid unless a test marks them paid.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @After
    public void close() {
        Orders.close();
    }

    /**
     * Routes the link from a bare host activity and opens whatever activity that route starts. It
     * waits until both the title and the balance have loaded. The balance of 20.00 is the starting
     * figure that the my-page test adds the recharge and its bonus onto.
     */
    private static RechargeActivity openRecharge() {
        AppConfig.saveToken("seed-token-shop001");
        UrlRouter.routeUrl(Robolectric.buildActivity(Activity.class).setup().get(), "https://appweb.shop.example/#/recharge");
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted());
        waitFor(() -> "充值有礼".equals(text(recharge, R.id.rec_title)) && "￥20.00".equals(text(recharge, R.id.rec_mprice)));
        return recharge;
    }

    /** The bonus tip once the typed amount has been checked (700 ms after the last edit), null when hidden. */
    private static String tip(RechargeActivity recharge) {
        // Moves the main looper clock past the 700 ms delay so that the pending amount check runs
        // before the tip is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // isShown also checks the parents, so a tip hidden anywhere up the tree gives null rather
        // than stale text.
        return recharge.findViewById(R.id.rec_msg).isShown() ? text(recharge, R.id.rec_msg) : null;
    }

    /** The suggested amounts that the screen shows. */
    private static List<String> suggestions(RechargeActivity recharge) {
        List<String> prices = new ArrayList<>();
        // Reads the adapter's data, not the drawn rows, so suggestions scrolled off screen still
        // count.
        for (Object price : ((BaseQuickAdapter<?, ?>) ((RecyclerView) recharge.findViewById(R.id.rec_price_re)).getAdapter()).getData()) {
            prices.add(((RecPriceBean) price).price);
        }
        return prices;
    }

    private JsonArray rechargeOrders() {
        // Locks on the same state object as the other state reads. The deep copy lets the caller
        // inspect the orders after the lock is released, while the server may still change the
        // live array.
        synchronized (serverRule.server().state()) {
            // The orders under user "1" start with one entry, which is why the new order is always
            // read at index 1.
            return serverRule.server().state().getAsJsonObject("recharge_orders").getAsJsonArray("1").deepCopy();
        }
    }

    @Test
    public void rechargesAPickedAmountAndPaysTheOrder() {
        RechargeActivity recharge = openRecharge();
        // Tapping the suggestion fills the amount field, so the tip below reports 700 with a bonus
        // of 35.
        tapText(recharge.findViewById(R.id.rec_price_re), "700元");
        assertEquals("当前充值金额700，可赠送35元", tip(recharge));
        tap(recharge, R.id.rec_ok);
        // A chooser appears only after the server has accepted the order, so reading the order
        // after this wait sees it filed.
        waitFor(() -> Orders.chooser() != null);
        JsonObject order = rechargeOrders().get(1).getAsJsonObject();
        assertEquals(700, order.get("recharge_amount").getAsDouble(), 0);
        assertEquals(35, order.get("give_amount").getAsDouble(), 0);

        tapText(Orders.chooser().getWindow().getDecorView(), "富友支付宝支付");
        Intent pay = nextStarted();
        assertEquals(RecPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the order type 3, the new order's id and the amount of 700 through
        // the intent.
        assertEquals(3, pay.getIntExtra("orderType", -1));
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals(700, pay.getDoubleExtra("payAmount", 0), 0);
        try (ActivityController<RecPayActivity> controller = Robolectric.buildActivity(RecPayActivity.class, pay).setup()) {
            // Lets a second pass with the order still unpaid.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Pausing and resuming makes the pay screen show its loading dialog and start checking
            // the order.
            controller.pause().resume();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // While the order is unpaid, the screen stays open and starts nothing.
            assertFalse(controller.get().isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

            synchronized (serverRule.server().state()) {
                // Marks the new order (index 1) as paid. The lock keeps the server from serving
                // the order while it is being changed.
                serverRule.server().state().getAsJsonObject("recharge_orders").getAsJsonArray("1").get(1).getAsJsonObject().addProperty("payment", 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // two polls, both answered paid
            Intent finish = nextStarted();
            assertEquals(CouponPayFinishActivity.class.getName(), finish.getComponent().getClassName());
            waitFor(controller.get()::isFinishing);
            // Called before the final check that no further screen was started, so a late poll
            // answer cannot open a second finish screen unnoticed.
            Orders.answered();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
    }

    @Test
    @Config(qualifiers = "h3000dp") // the cart shows all its rows
    public void aPaidRechargeWithItsBonusShowsOnMyPageAndIsDeductedInTheOrderConfirmation() {
        RechargeActivity recharge = openRecharge();
        tapText(recharge.findViewById(R.id.rec_price_re), "700元");
        tap(recharge, R.id.rec_ok);
        waitFor(() -> Orders.chooser() != null);
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            // Paying the order on the server directly stands in for the payment screen, so the
            // balance becomes 20 + 700 + 35 = 755.
            state.getAsJsonObject("recharge_orders").getAsJsonArray("1").get(1).getAsJsonObject().addProperty("payment", 1);
            // Raises the first cart line to 64 so the goods total (830.30) exceeds coupon plus
            // balance. After the coupon of 10, 820.30 remains and the whole balance of 755 is
            // deducted.
            state.getAsJsonObject("carts").getAsJsonArray("1").get(0).getAsJsonObject().addProperty("number", 64);
        }
        OrderSureActivity sure = Orders.confirm();
        assertEquals(Arrays.asList("商品总价", "￥830.30", "优惠券抵扣", "- ￥10.00", "余额抵扣", "- ￥755.00"),
                Orders.texts(sure.findViewById(R.id.ll_price_content)));

        // Page index 3 of MainActivity is where the test expects the balance figure to appear.
        MainActivity.start(RuntimeEnvironment.getApplication(), 3);
        MainActivity main = open(MainActivity.class, nextStarted());
        waitFor(() -> Accounts.find(main.getWindow().getDecorView(), "755") != null); // 20 + 700 + 35
    }

    @Test
    public void theTierOfTheAmountGivesItsBonusAndSuggestions() {
        RechargeActivity recharge = openRecharge();
        // The suggestions before any typing, for the starting amount.
        assertEquals("[600.0, 700.0, 800.0, 900.0]", suggestions(recharge).toString());
        // Each row is the typed amount, the expected tip and the expected suggestions. In the 1000
        // tier at 8 per 100, 1550 gives 15 × 8 = 120.
        Object[][] amounts = {{"1550", "当前充值金额1550，可赠送120元", "[1100.0, 1200.0, 1300.0, 1400.0]"},
                {"3200", "当前充值金额3200，可赠送300元", "[3500.0, 4000.0, 4500.0, 5000.0]"}};
        for (Object[] amount : amounts) {
            type(recharge, R.id.rec_cprice_edt, (String) amount[0]);
            assertEquals(amount[1], tip(recharge));
            assertEquals(amount[2], suggestions(recharge).toString());
        }
        // below the lowest tier: no bonus
        type(recharge, R.id.rec_cprice_edt, "300");
        assertNull(tip(recharge));
        // a tier picked puts its threshold in the field
        tapText(recharge.findViewById(R.id.rec_re), "充1000元起，每100元送8元");
        assertEquals("1000", text(recharge, R.id.rec_cprice_edt));
        assertEquals("[1100.0, 1200.0, 1300.0, 1400.0]", suggestions(recharge).toString());
        assertEquals("当前充值金额1000，可赠送80元", tip(recharge));
    }

    @Test
    public void theTappedButtonRechargesTheAmountTypedJustBefore() {
        RechargeActivity recharge = openRecharge();
        tapText(recharge.findViewById(R.id.rec_price_re), "700元");
        assertEquals("当前充值金额700，可赠送35元", tip(recharge));
        // The 1550 is typed and the button clicked without waiting 700 ms, so the order must use
        // the field's current text and not the last checked amount of 700.
        type(recharge, R.id.rec_cprice_edt, "1550");
        recharge.findViewById(R.id.rec_ok).performClick();
        waitFor(() -> Orders.chooser() != null);
        assertEquals(1550, rechargeOrders().get(1).getAsJsonObject().get("recharge_amount").getAsDouble(), 0);
    }

    @Test
    public void aPauseInTypingKeepsTheCursorAtTheEndAndAnEmptiedFieldEmpty() {
        RechargeActivity recharge = openRecharge();
        EditText field = recharge.findViewById(R.id.rec_cprice_edt);
        // Sets the text directly with the cursor at the end, then lets the delayed check run. The
        // check must not move the cursor or refill an emptied field.
        field.setText("15");
        field.setSelection(2);
        tip(recharge);
        assertEquals(2, field.getSelectionStart());
        field.setText("");
        tip(recharge);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void anEmptyOrZeroAmountMakesNoOrder() {
        RechargeActivity recharge = openRecharge();
        // The first tap has an empty field and the second has 0. Neither may file an order or show
        // the chooser.
        tap(recharge, R.id.rec_ok);
        type(recharge, R.id.rec_cprice_edt, "0");
        tap(recharge, R.id.rec_ok);
        Orders.answered();
        assertNull(Orders.chooser());
        // The seeded order is the only one left, so neither tap reached the server.
        assertEquals(1, rechargeOrders().size());
    }

    @Test
    public void listsTheRechargeOrders() {
        // Opens the list the way my page does, from a bare host activity, and reads every text on
        // the page in order.
        AppConfig.saveToken("seed-token-shop001");
        ChongzOrderActivity.launch(Robolectric.buildActivity(Activity.class).setup().get());
        ChongzOrderActivity list = open(ChongzOrderActivity.class, nextStarted());
        View page = list.getWindow().getDecorView();
        waitFor(() -> Accounts.find(page, "订单编号: CZ202512015001") != null);
        assertEquals("[返回, 充值订单, 订单编号: CZ202512015001, 2025-12-01 10:00:00, 充值1000元，赠送80元, 已支付]", Orders.texts(page).toString());
    }
}
