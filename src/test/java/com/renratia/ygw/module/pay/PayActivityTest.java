/*
 * Robolectric tests of paying for a newly placed order. Orders.confirm opens the confirmation
 * page, and Orders.pay submits it, picks the named method in the chooser and returns the intent
 * for PayActivity. Each case builds PayActivity from that intent, with its "type" extra swapped
 * where needed, inside try-with-resources so the controller closes afterwards. The tests check
 * whether the page finishes, what it starts and the order's payment flag on the server. markPaid
 * sets that flag on every order of the user's list.
 */
package com.renratia.ygw.module.pay;

import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.MainLooper.waitFor;
import static com.renratia.ygw.Orders.confirm;
import static com.renratia.ygw.Orders.lastOrder;
import static com.renratia.ygw.Orders.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renratia.ygw.R;
import com.renratia.ygw.Orders;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.main.page_min.coupon_shop.coupon_pay.CouponPayFinishActivity;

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

/**
 * Paying the new order: the pay-method chooser that submitting the confirmation opens, and
 * PayActivity for each method against the mall server stand-in, whose orders stay unpaid unless a
 * test marks them paid. WeChat is not installed here, and the Alipay and Fuiou SDKs are stand-ins
 * that end every payment unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PayActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @After
    public void close() {
        Orders.close();
    }

    /**
     * The lock is held across the whole loop, as every read or edit of the shared state in these
     * tests does.
     */
    private void markPaid() {
        synchronized (serverRule.server().state()) {
            for (JsonElement order : serverRule.server().state().getAsJsonObject("orders").getAsJsonArray("1")) {
                order.getAsJsonObject().addProperty("payment", 1);
            }
        }
    }

    @Test
    public void choosesAPayMethodForTheNewOrder() {
        Intent pay = pay(confirm(), "支付宝支付");
        JsonObject order = lastOrder(serverRule);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("orderType", -1));
        assertEquals(2, pay.getIntExtra("type", -1));
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals(order.get("orderNumber").getAsString(), pay.getStringExtra("orderNumber"));
        // 68.3 is the confirmation total of the seeded selection: 80.30 goods plus 8.00 shipping,
        // minus the 20.00 balance.
        assertEquals(68.3, pay.getDoubleExtra("payAmount", 0), 0);

        // 支付宝支付 maps to type 2. The page finishes by itself, and the order is still unpaid on the
        // server.
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup()) {
            waitFor(controller.get()::isFinishing);
            assertEquals(0, lastOrder(serverRule).get("payment").getAsInt());
        }
    }

    @Test
    public void eachPayTypeHandsTheOrderToItsChannel() {
        Intent pay = pay(confirm(), "银联扫码支付");
        // The %s is filled with each type's channel name, for example type 7 gives
        // channel=unionpay.
        String cashier = serverRule.server().url() + "/pay/cashier?channel=%s&orderNumber=" + pay.getStringExtra("orderNumber");
        // links to pay at: open in the browser, and the page waits for the user's return
        Object[][] links = {{7, "unionpay"}, {12, "bank"}, {5, "cmb-alipay"}};
        for (Object[] link : links) {
            try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class,
                    new Intent(pay).putExtra("type", (int) link[0])).setup()) {
                // Each link case starts a browser view of its cashier URL and leaves the page
                // open. nextStarted also takes that intent off the queue, which the final null
                // check relies on.
                Intent browser = nextStarted();
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertEquals(String.format(cashier, link[1]), browser.getDataString());
                assertFalse(controller.get().isFinishing());
            }
        }
        // WeChat app pay and the mini programs: WeChat is not installed, so the request goes nowhere
        for (int type : new int[]{1, 4, 6}) {
            try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class,
                    new Intent(pay).putExtra("type", type)).setup()) {
                waitFor(controller.get()::isFinishing);
            }
        }
        // Nothing is left queued after all six cases, so none of the WeChat types started
        // anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, lastOrder(serverRule).get("payment").getAsInt());
    }

    @Test
    public void aLinkThatTheServerRefusesEndsThePage() {
        Intent pay = pay(confirm(), "银联扫码支付");
        // With the order already paid, the server refuses to give a cashier link for types 12 and
        // 5.
        markPaid();
        // 订单已支付 comes without a link
        for (int type : new int[]{12, 5}) {
            try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class,
                    new Intent(pay).putExtra("type", type)).setup()) {
                waitFor(controller.get()::isFinishing);
            }
        }
        // A refused link finishes the page without starting a browser.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aNetworkErrorWhilePollingThePayStatusEndsThePage() {
        Intent pay = pay(confirm(), "富友支付宝支付");
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup()) {
            // A second of idling lets the Fuiou payment start. Pause then resume stands for the
            // user coming back, and that return starts the pay-status poll, which here meets the
            // unreachable address.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.setProperty("ygw.server", "http://127.0.0.1:1");
            controller.pause().resume();
            waitFor(controller.get()::isFinishing);
        }
    }

    @Test
    public void afterFuiouTheReturnPollsThePayStatusUntilPaid() {
        Intent pay = pay(confirm(), "富友支付宝支付");
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            controller.pause().resume();
            // On the return, a LoadingView shows while the status is polled. After another second
            // the order is still unpaid, so the page stays open and has started nothing.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingView && ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(controller.get().isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

            markPaid();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // two polls, both answered paid
            // The paid answer starts CouponPayFinishActivity with orderType 1 and then finishes
            // the page.
            Intent finish = nextStarted();
            assertEquals(CouponPayFinishActivity.class.getName(), finish.getComponent().getClassName());
            assertEquals(1, finish.getIntExtra("orderType", -1));
            waitFor(controller.get()::isFinishing);
            Orders.answered();
            // Two polls answered paid still start only one finish page.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
    }

    @Test
    public void showsTheAgriculturalBankQrCodeToShare() {
        Intent pay = pay(confirm(), "农行扫码支付");
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup()) {
            // 农行扫码支付 shows a dialog with a QR code. The test waits for that dialog, not just any
            // dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr) != null);
            Dialog pop = ShadowDialog.getLatestDialog();
            // The dialog shows the same ￥68.30 that the order owes.
            assertEquals("￥68.30", ((TextView) pop.findViewById(R.id.tv_price)).getText().toString());
            waitFor(() -> ((ImageView) pop.findViewById(R.id.iv_qr)).getDrawable() != null);
            // saved to the pictures and shared; closing the code ends the payment page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pop.findViewById(R.id.tv_btn_share).performClick();
            Intent share = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            assertEquals("image/*", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
            waitFor(controller.get()::isFinishing);
            assertFalse(pop.isShowing());
        }
    }
}
