/*
 * Builds a PayActivity from an order that Orders confirms and sends to payment, then hands it
 * WeChat replies through the entry activities. A cancelled pay reply closes the page without a new
 * screen. A successful pay reply, or a mini program reply with status "20" in extMsg, opens
 * CouponPayFinishActivity. An empty mini program reply to either entry closes the page unpaid.
 * Each case builds its own PayActivity from the same Intent, in try-with-resources, so the
 * previous one is torn down first.
 */
package com.renratia.ygw.wxapi;

import static com.renratia.ygw.Accounts.fromWeChat;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.MainLooper.waitFor;
import static com.renratia.ygw.Orders.confirm;
import static com.renratia.ygw.Orders.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renratia.ygw.Orders;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.page_min.coupon_shop.coupon_pay.CouponPayFinishActivity;
import com.renratia.ygw.module.pay.PayActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * WeChat's answers to a payment, handed over as WeChat hands them (a pay answer to
 * WXPayEntryActivity, a mini program's to WXEntryActivity), become the app's pay event, which the
 * payment page waiting for them acts on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class WXPayEntryActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @After
    public void close() {
        // Runs after every test, whatever its asserts did.
        Orders.close();
    }

    /**
     * Only errCode is set; every other PayResp field keeps its default.
     */
    private static PayResp payAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void weChatsAnswersEndThePayment() {
        // the Fuiou WeChat payment leaves the page waiting
        Intent pay = pay(confirm(), "富友微信支付");
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup()) {
            // In the WeChat SDK, -2 is the user-cancelled code. The entry activity finishes, and
            // the waiting pay page then finishes too.
            WXPayEntryActivity entry = open(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, payAnswer(-2)));
            assertTrue(entry.isFinishing());
            waitFor(controller.get()::isFinishing);
            // A cancel starts no further screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup()) {
            // In the WeChat SDK, 0 is the success code, and it leads to the finish screen.
            open(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, payAnswer(0)));
            assertEquals(CouponPayFinishActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup()) {
            WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
            resp.extMsg = "{\"status\":\"20\"}";
            // A mini program reply reaches WXEntryActivity and carries its result as JSON in
            // extMsg. Status "20" leads to the same finish screen as a successful pay reply.
            assertTrue(open(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).isFinishing());
            assertEquals(CouponPayFinishActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // a mini program closed without an answer: the payment ends unpaid
        for (Class<? extends Activity> entry : Arrays.asList(WXEntryActivity.class, WXPayEntryActivity.class)) {
            try (ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup()) {
                assertTrue(open(entry, fromWeChat(entry, new WXLaunchMiniProgram.Resp())).isFinishing());
                waitFor(controller.get()::isFinishing);
            }
        }
        // Neither empty reply started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
