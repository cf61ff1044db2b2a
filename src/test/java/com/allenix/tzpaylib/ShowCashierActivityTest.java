/*
 * Opens ShowCashierActivity with a JSON order under the extra jsonStr, either through
 * CashierExample with a status callback or directly. It reads the WebView's shadow for the loaded
 * url and the last evaluated script. post calls the page bridge's postMessage from a separate
 * thread, then drains the main looper so work posted to the UI thread is visible. Tests cover the
 * cashier url built from the order, closing with an order status, a caller with no PayManager
 * config or callback, limiting the bridge to its own pages, the UnionPay hand-off, and WeChat
 * results arriving as a broadcast.
 */
package com.allenix.tzpaylib;

import static com.renratia.ygw.Accounts.nextMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allenix.tzpaylib.constant.Env;

import com.renratia.ygw.CashierExample;
import com.renratia.ygw.ServerRule;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import core.ViewIds;

/**
 * The bank cashier opened as CashierExample's caller opens it: the page it loads for the order,
 * the page's messages to the app (cashRegister.postMessage) and the payment answers handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowCashierActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();
    /**
     * Collects the order statuses reported through the callback given to CashierExample.open, one
     * entry per report.
     */
    private final List<String> statuses = new ArrayList<>();

    /** The page's script posts a message, on the WebView's own thread as a device runs it; what it throws fails the test. */
    private static void post(Activity activity, int webViewId, String message) throws Exception {
        // The bridge's class is not named in this test, so postMessage is looked up and invoked by
        // reflection on whatever object is registered as cashRegister.
        Object bridge = shadowOf((WebView) activity.findViewById(webViewId)).getJavascriptInterface("cashRegister");
        // A one-slot array lets the thread's lambda hand a reflection failure back to the test
        // thread, which rethrows it after join.
        ReflectiveOperationException[] failure = new ReflectiveOperationException[1];
        Thread script = new Thread(() -> {
            try {
                bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message);
            } catch (ReflectiveOperationException e) {
                failure[0] = e;
            }
        });
        script.start();
        // join waits until postMessage returns. Only then is the main looper idled, so anything
        // the bridge posted to the main thread runs before the assertions.
        script.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<ShowCashierActivity> openOrder(String order) {
        return Robolectric.buildActivity(ShowCashierActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowCashierActivity.class).putExtra("jsonStr", order)).setup();
    }

    /**
     * Returns the javascript last evaluated on the cashier WebView; the tests check answers sent
     * to the page this way.
     */
    private static String lastScript(Activity cashier) {
        return shadowOf((WebView) cashier.findViewById(ViewIds.cashierWebView)).getLastEvaluatedJavascript();
    }

    @Test
    public void loadsTheOrdersCashierAndClosesWhenThePageSays() throws Exception {
        try (ActivityController<ShowCashierActivity> cashier = CashierExample.open(statuses::add)) {
            // The order's number, business and merchant ids, scene, sub-app id and return address
            // become query parameters on the server's url, in that order.
            assertEquals(serverRule.server().url() + "/?orderNoList=SO202401010001&businessCstNo=B1001&platMerCstNo=M2001"
                            + "&sceneNo=01&subAppId=wx0123456789abcdef&frontBackUrl=https://mall.shop.example/pay/return",
                    shadowOf((WebView) cashier.get().findViewById(ViewIds.cashierWebView)).getLastLoadedUrl());
            // closeCashRegister with status 60 finishes the activity and delivers "60" to the
            // callback exactly once.
            post(cashier.get(), ViewIds.cashierWebView, "{\"method\":\"closeCashRegister\",\"orderStatus\":\"60\"}");
            assertTrue(cashier.get().isFinishing());
            assertEquals(List.of("60"), statuses);
        }
    }

    @Test
    public void opensForACallerThatSetNoConfigNorCallback() throws Exception {
        // Both PayManager fields are cleared, as for a caller that never set them. The loaded url
        // then starts with Env.PROD's cashier address and carries an empty subAppId.
        PayManager.getInstance().payRequestConfig = null;
        PayManager.getInstance().payResultCallback = null;
        try (ActivityController<ShowCashierActivity> cashier = openOrder(CashierExample.ORDER)) {
            String url = shadowOf((WebView) cashier.get().findViewById(ViewIds.cashierWebView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(Env.PROD.getCashierWebUrl() + "?orderNoList=SO202401010001&") && url.contains("&subAppId=&"));
            // An exception thrown inside postMessage arrives as InvocationTargetException, which
            // post rethrows. So these two calls show that neither message fails when there is no
            // config or callback.
            post(cashier.get(), ViewIds.cashierWebView, "{\"method\":\"openTzPay\"}");
            post(cashier.get(), ViewIds.cashierWebView, "{\"method\":\"closeCashRegister\",\"orderStatus\":\"60\"}");
            assertTrue(cashier.get().isFinishing());
        }
    }

    @Test
    public void handsTheWholeReturnAddressToThePage() {
        CashierExample.open(statuses::add).close();
        // The return address has its own query. It must arrive as one frontBackUrl value, so its
        // from=app never shows up as a parameter of the cashier url.
        String back = "https://mall.shop.example/pay/return?id=7&from=app";
        try (ActivityController<ShowCashierActivity> cashier = openOrder(CashierExample.ORDER.replace("https://mall.shop.example/pay/return", back))) {
            Uri loaded = Uri.parse(shadowOf((WebView) cashier.get().findViewById(ViewIds.cashierWebView)).getLastLoadedUrl());
            assertEquals(back, loaded.getQueryParameter("frontBackUrl"));
            assertNull(loaded.getQueryParameter("from"));
        }
    }

    @Test
    public void keepsItsBridgeAndPayAnswersToItsOwnPagesAndThisApp() {
        try (ActivityController<ShowCashierActivity> cashier = CashierExample.open(statuses::add)) {
            WebView page = cashier.get().findViewById(ViewIds.cashierWebView);
            // The cashier page never loads http content inside an https page.
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
            // The payment-result receiver is registered with RECEIVER_NOT_EXPORTED, so only
            // broadcasts from this app reach it.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(receiver ->
                    receiver.broadcastReceiver == cashier.get().resultReceiver && (receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
            // Going to an address outside the server loads it but removes the cashRegister bridge.
            // Returning to an address under the server's url puts the bridge back.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://page.example/a");
            assertEquals("https://page.example/a", shadowOf(page).getLastLoadedUrl());
            assertNull(shadowOf(page).getJavascriptInterface("cashRegister"));
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, serverRule.server().url() + "/done");
            assertTrue(shadowOf(page).getJavascriptInterface("cashRegister") != null);
        }
    }

    @Test
    public void handsOverToUnionPay() throws Exception {
        try (ActivityController<ShowCashierActivity> cashier = CashierExample.open(statuses::add)) {
            // the UnionPay app (a stand-in here) takes the payment; its answer on return goes to the page
            post(cashier.get(), ViewIds.cashierWebView, "{\"method\":\"app_cashierPayId\",\"cashierPayId\":\"TN1001\"}");
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            shadowOf(cashier.get()).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
            assertEquals("你已取消了本次订单的支付！", nextMessage());
            assertEquals("javascript:Ylpay_result('cancel')", lastScript(cashier.get()));

            // UnionPay's form page: its own close message closes both screens and reports the order status
            post(cashier.get(), ViewIds.cashierWebView, "{\"method\":\"openUnionPay\",\"htmlString\":\"<form id='pay'></form>\"}");
            ShadowActivity.IntentForResult form = shadowOf(cashier.get()).getNextStartedActivityForResult();
            assertEquals(YinlianWebActivity.class.getName(), form.intent.getComponent().getClassName());
            try (ActivityController<YinlianWebActivity> yinlian = Robolectric.buildActivity(YinlianWebActivity.class, form.intent).setup()) {
                assertEquals("<form id='pay'></form>", shadowOf((WebView) yinlian.get().findViewById(ViewIds.unionPayWebView))
                        .getLastLoadDataWithBaseURL().data);
                // A close message from the form page finishes both activities and reports status
                // 20 through the same callback.
                post(yinlian.get(), ViewIds.unionPayWebView, "{\"method\":\"closeCashRegister\",\"orderStatus\":\"20\"}");
                assertTrue(yinlian.get().isFinishing());
                assertTrue(cashier.get().isFinishing());
                assertEquals(List.of("20"), statuses);
            }
        }
    }

    @Test
    public void handsWeChatsPayAnswerToThePage() {
        try (ActivityController<ShowCashierActivity> cashier = CashierExample.open(statuses::add)) {
            // Idling the main looper delivers each broadcast to the receiver. ERR_USER_CANCEL
            // reaches the page as appCallback('80'), and ERR_OK as appCallback('60').
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PayManager.ACTION_WX_PAY_RESULT)
                    .putExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:appCallback('80')", lastScript(cashier.get()));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PayManager.ACTION_WX_PAY_RESULT)
                    .putExtra("errCode", BaseResp.ErrCode.ERR_OK));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:appCallback('60')", lastScript(cashier.get()));
        }
    }
}
