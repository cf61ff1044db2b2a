/*
 * Covers coupon packages: buying one in CouponShopActivity, paging through and paying orders in
 * CouponOrderActivity, each opened by routing a link through route. A payment method is picked in
 * the chooser that Orders exposes, and the resulting Intent to CouponPayActivity is checked and
 * then run. The server keeps the orders under coupon_package_orders, and order reads entries of
 * its "1" list, which tests change under the state's lock to mark an order paid or to add copies
 * for paging. Orders.close runs after every test.
 */
package com.renratia.ygw.main.page_min.coupon_shop;

import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renratia.ygw.Orders;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.coupon.CouponShopOrder;
import com.renratia.ygw.main.page_min.coupon_order.CouponOrderActivity;
import com.renratia.ygw.main.page_min.coupon_order.view.CouporListView;
import com.renratia.ygw.main.page_min.coupon_shop.coupon_pay.CouponPayActivity;
import com.renratia.ygw.main.page_min.coupon_shop.coupon_pay.CouponPayFinishActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.route.UrlRouter;
import config.AppConfig;
import dialog.LoadingDialog;

/**
 * Coupon packages: buying one (CouponShopActivity, /couponPackage) and paying an unpaid order of
 * one (CouponOrderActivity, /couponPackageOrder) through CouponPayActivity, against the stand-in,
 * whose orders stay unpaid unless a test marks them paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPackageTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @After
    public void close() {
        Orders.close();
    }

    private static <T extends Activity> T route(String link, Class<T> screen) {
        // Saves the shop user's token, routes the hash link from a bare activity, and opens the
        // given screen from the Intent the router started.
        AppConfig.saveToken("seed-token-shop001");
        UrlRouter.routeUrl(Robolectric.buildActivity(Activity.class).setup().get(), "https://appweb.shop.example/#" + link);
        return open(screen, nextStarted());
    }

    /** The shop user's coupon-package order of that index in the stand-in. */
    private JsonObject order(int index) {
        // Returns the live object, not a copy, so a caller that changes it does so under the same
        // lock, and one that keeps it makes a copy first.
        synchronized (serverRule.server().state()) {
            return serverRule.server().state().getAsJsonObject("coupon_package_orders").getAsJsonArray("1").get(index).getAsJsonObject();
        }
    }

    @Test
    public void buysAPackagePaysItAndSeesTheSuccessPage() {
        CouponShopActivity shop = route("/couponPackage", CouponShopActivity.class);
        // the first package, picked at first, has been bought already
        waitFor(() -> "已抢购".equals(text(shop, R.id.coupons_list_ok)));
        // The already-bought package leaves the button disabled, so another package must be picked
        // before buying.
        assertFalse(shop.findViewById(R.id.coupons_list_ok).isEnabled());
        tapText(shop.findViewById(R.id.coupons_list_view), "采购季券包：满500减50元券2张");
        // Picking the second package by its text sets the button to that package's price.
        assertEquals("立即抢购 ￥49.00", text(shop, R.id.coupons_list_ok));
        tap(shop, R.id.coupons_list_ok);
        // Buying creates an order on the server and shows the payment chooser; the new order sits
        // at index 2, after the two seeded ones, and is for package 2.
        waitFor(() -> Orders.chooser() != null);
        JsonObject order = order(2).deepCopy();
        assertEquals(2, order.get("package_id").getAsInt());

        tapText(Orders.chooser().getWindow().getDecorView(), "富友微信支付");
        Intent pay = nextStarted();
        assertEquals(CouponPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(4, pay.getIntExtra("orderType", -1));
        // The Intent carries the new order's own id as read from the server, and the amount 49.
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals(49, pay.getDoubleExtra("payAmount", 0), 0);
        try (ActivityController<CouponPayActivity> controller = Robolectric.buildActivity(CouponPayActivity.class, pay).setup()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After a second of idle time, pausing and resuming the pay activity brings up the
            // loading dialog that the next wait checks for, before the order is marked paid.
            controller.pause().resume();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
            synchronized (serverRule.server().state()) {
                order(2).addProperty("payment", 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // two polls, both answered paid
            // The paid answer starts the success page, and the pay activity then finishes.
            CouponPayFinishActivity finish = open(CouponPayFinishActivity.class, nextStarted());
            assertTrue(Orders.texts(finish.getWindow().getDecorView()).contains("购买成功"));
            waitFor(controller.get()::isFinishing);
            Orders.answered();
            // No further screen is started after the success page.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
    }

    @Test
    public void loadsThePackageOrdersPageByPage() {
        synchronized (serverRule.server().state()) {
            // Eleven copies of the first order, ids 7010 to 7020, join the two seeded orders for
            // 13 in all; each copy gets its own order number because the check counts distinct
            // numbers.
            for (int i = 10; i < 21; i++) {
                JsonObject copy = order(0).deepCopy();
                copy.addProperty("id", "70" + i);
                copy.addProperty("orderNumber", "QB2025121070" + i);
                serverRule.server().state().getAsJsonObject("coupon_package_orders").getAsJsonArray("1").add(copy);
            }
        }
        CouporListView list = route("/couponPackageOrder", CouponOrderActivity.class).findViewById(R.id.copor_list_view);
        // The first page holds 10 orders, and loading more brings in the other 3, making 13 with
        // no number repeated.
        waitFor(() -> list.getAdapter().getData().size() == 10);
        ((SmartRefreshLayout) list.getRecy().getParent()).autoLoadMore();
        waitFor(() -> list.getAdapter().getData().size() == 13);
        Set<String> numbers = new HashSet<>();
        for (Object order : list.getAdapter().getData()) {
            numbers.add(((CouponShopOrder) order).order_number);
        }
        assertEquals(13, numbers.size());
    }

    @Test
    public void listsThePackageOrdersAndPaysAnUnpaidOne() {
        CouponOrderActivity orders = route("/couponPackageOrder", CouponOrderActivity.class);
        View list = orders.findViewById(R.id.copor_list_view);
        // Each order shows its number, amount and status, and an unpaid one adds a pay button, so
        // the two orders give 4 + 3 = 7 texts.
        waitFor(() -> Orders.texts(list).size() == 7);
        // newest first; only the unpaid one can be paid
        assertEquals("[QB202601057002, 49.00, 待支付, 去支付, QB202512107001, 19.90, 已支付]", Orders.texts(list).toString());
        tapText(list, "去支付");
        waitFor(() -> Orders.chooser() != null);
        // The chooser shows the order's amount of 49.00 as ￥49.
        assertEquals("￥49", ((TextView) Orders.chooser().findViewById(R.id.pay_list_amount)).getText().toString());
        tapText(Orders.chooser().getWindow().getDecorView(), "支付宝支付");
        Intent pay = nextStarted();
        assertEquals(CouponPayActivity.class.getName(), pay.getComponent().getClassName());
        // The Intent names the unpaid order 7002 with its number and carries type 1.
        assertEquals("7002", pay.getStringExtra("orderId"));
        assertEquals("QB202601057002", pay.getStringExtra("orderNumber"));
        assertEquals(1, pay.getIntExtra("type", -1));
        try (ActivityController<CouponPayActivity> controller = Robolectric.buildActivity(CouponPayActivity.class, pay).setup()) {
            // Nothing marks this order paid, so the pay screen finishes on its own, and the
            // server's order at index 1 still has payment 0.
            waitFor(controller.get()::isFinishing);
        }
        synchronized (serverRule.server().state()) {
            assertEquals(0, order(1).get("payment").getAsInt());
        }
    }
}
