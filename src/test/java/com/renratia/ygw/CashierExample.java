/*
 * Launches the bank cashier library's ShowCashierActivity under Robolectric the way the app would.
 * open stores the pay config and result callback in public fields of the PayManager instance,
 * calls launch, takes the intent that launch queued and builds the activity from it. The launch
 * test wraps this in a running MallServer, prints the URL the cashier's WebView last loaded, and
 * stops the server even when opening fails.
 */
package com.renratia.ygw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.allenix.tzpaylib.PayManager;
import com.allenix.tzpaylib.ShowCashierActivity;
import com.allenix.tzpaylib.constant.Env;
import com.renratia.ygw.app.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import core.PayRequestConfig;
import core.ViewIds;
import mallserver.MallServer;
import okhttp3.HttpUrl;

/**
 * The bank cashier library kept in the app, opened as its caller would: mvn -B test -Dtest=CashierExample
 * Starts the mall server stand-in, sets the cashier's config (a WeChat app id, the cashier page on
 * this machine through ygw.server) and result callback, opens the cashier for an order and prints
 * the URL it loads. Not run by a plain "mvn test" (its name matches no Surefire include pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class CashierExample {
    /**
     * Handed to ShowCashierActivity.launch unchanged, as one JSON string.
     */
    public static final String ORDER = "{\"orderFlowNo\":\"SO202401010001\",\"businessCstNo\":\"B1001\","
            + "\"platMerCstNo\":\"M2001\",\"payReturnUrl\":\"https://mall.shop.example/pay/return\"}";

    /** The caller's part: the config, the result callback and the launch; the cashier it opened. */
    public static ActivityController<ShowCashierActivity> open(PayManager.PayResultCallback callback) {
        PayRequestConfig config = new PayRequestConfig();
        config.setWXAppId("wx0123456789abcdef");
        // HttpUrl.get throws on a malformed URL; the production cashier URL is passed through
        // MyApp.pointed before it is stored as a string.
        config.setCashierWebUrl(MyApp.pointed(HttpUrl.get(Env.PROD.getCashierWebUrl())).toString());
        // Both fields must be set before launch below, which is what the cashier is opened with.
        PayManager.getInstance().payRequestConfig = config;
        PayManager.getInstance().payResultCallback = callback;
        Application app = RuntimeEnvironment.getApplication();
        ShowCashierActivity.launch(app, ORDER);
        // getNextStartedActivity removes the intent from the shadow application's queue.
        Intent started = shadowOf(app).getNextStartedActivity();
        // The controller is returned, not the activity, so the caller can close it.
        return Robolectric.buildActivity(ShowCashierActivity.class, started).setup();
    }

    @Test
    public void launch() throws Exception {
        MallServer server = MallServer.start();
        // try-with-resources closes the controller, destroying the activity, before finally stops
        // the server.
        try (ActivityController<ShowCashierActivity> cashier = open(status -> System.out.println("Order status: " + status))) {
            WebView webView = cashier.get().findViewById(ViewIds.cashierWebView);
            // The shadow WebView records the last URL handed to it, so no page needs to load.
            System.out.println("Cashier page: " + shadowOf(webView).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
