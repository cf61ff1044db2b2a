/*
 * Drives the app's order screens for tests. confirm logs the seeded shop user in, opens the cart,
 * settles past the coupon warning and returns the confirmation screen; pay and list carry on from
 * there. Every activity opened here is kept in OPENED, and close destroys them at a test's end,
 * only after the app's requests have finished and their callbacks have run. The server checks read
 * the mall server's shared JSON state under its lock and return deep copies, which the test can
 * keep without the lock.
 */
package com.renratia.ygw;

import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.google.gson.JsonObject;
import com.renratia.ygw.module.order.OrderMangerActivity;
import com.renratia.ygw.module.place.OrderSureActivity;
import com.renratia.ygw.ui.activits.CartActivity;
import com.scwang.smart.refresh.layout.api.RefreshComponent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps the order tests share: confirming the cart's selection, choosing how to pay the new order. */
public final class Orders {
    /**
     * Static, so it outlives a single test: close must run at each test's end, or controllers pile
     * up across tests.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Orders() {
    }

    /**
     * Like Accounts.open, but keeps the controller so that close can destroy the activity.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Waits until no request of the app is under way, and runs what their answers posted. */
    public static void answered() {
        // Counts the calls running in the dispatcher of OkGo's OkHttp client; zero means every
        // request has finished, but their callbacks may still wait on the main looper, hence the
        // idle after.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** At a test's end: lets the requests under way be answered, and closes the screens that confirm opened. */
    public static void close() {
        // Waiting first lets posted answers run while their screens still exist.
        answered();
        for (ActivityController<?> controller : OPENED) {
            controller.close();
        }
        // Cleared so the next test starts with none recorded.
        OPENED.clear();
    }

    /** The order confirmation that the cart's settle button opens for the logged-in seeded shop user. */
    public static OrderSureActivity confirm() {
        Accounts.logInShopUser();
        // A bare Activity is built only as the context to start the cart from; its controller is
        // not recorded.
        CartActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        CartActivity cart = open(CartActivity.class, nextStarted());
        // Waits for that product's row, so the cart has loaded from the server before it is
        // settled.
        waitFor(() -> Accounts.find(cart.getWindow().getDecorView(), "阿莫西林胶囊") != null);
        answered(); // the coupon tip too, which the settle button asks about
        tap(cart, R.id.tv_btn_submit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // the warning of unclaimed coupons: settle all the same
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The intent queued by settling past the warning is built into the confirmation screen.
        return open(OrderSureActivity.class, nextStarted());
    }

    /** Submits the confirmation and, in the pay-method chooser that opens, taps the method: the page it opens. */
    public static Intent pay(OrderSureActivity sure, String method) {
        // Submitting leads to the chooser dialog, which is waited for below.
        tap(sure, R.id.tv_sure_submit);
        waitFor(() -> chooser() != null);
        // tapText climbs from the method's text to the clickable row that holds it.
        tapText(chooser().getWindow().getDecorView(), method);
        // Only the intent is returned; the payment page is not built.
        return nextStarted();
    }

    /** The order list of the logged-in shop user, opened on the tab as my page opens it. */
    public static OrderMangerActivity list(int tab) {
        Accounts.logInShopUser();
        // The tab goes with start, as my page passes it.
        OrderMangerActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), tab);
        return open(OrderMangerActivity.class, nextStarted());
    }

    /** Taps the view of the order's row in the list, once the row shows. */
    public static void tapInRow(OrderMangerActivity list, String number, int id) {
        View[] text = new View[1];
        waitFor(() -> (text[0] = Accounts.find(list.getWindow().getDecorView(), "订单编号: " + number)) != null);
        // Idling one second lets the tap throttle pass; the row is then taken as the text's
        // parent's parent, where the view with that id is searched, so the text must sit exactly
        // two levels below the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) text[0].getParent().getParent()).findViewById(id).performClick();
    }

    /** The pay-method chooser, once it shows. */
    public static Dialog chooser() {
        // The latest dialog of any kind counts only while it shows and holds pay_list_layout, so
        // an earlier dialog such as the coupon warning gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.pay_list_layout) != null ? dialog : null;
    }

    /** The texts that the views under root show, in order (a list's refresh header and footer show none at rest). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A refresh header or footer is skipped together with its subtree.
        if (root instanceof RefreshComponent) {
            return texts;
        }
        // Hidden texts are left out; the order is depth first, children in index order.
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** A copy of the stand-in's order of the shop user with that id. */
    public static JsonObject order(ServerRule serverRule, String id) {
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            // The "1" array under "orders" holds the shop user's orders; an id that matches none
            // gives null.
            for (JsonElement order : state.getAsJsonObject("orders").getAsJsonArray("1")) {
                if (order.getAsJsonObject().get("id").getAsString().equals(id)) {
                    // deepCopy detaches the result from the live state, which the server goes on
                    // changing after the lock is released.
                    return order.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /** A copy of the stand-in's last order of the shop user, null before the first. */
    public static JsonObject lastOrder(ServerRule serverRule) {
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            JsonElement orders = state.getAsJsonObject("orders").get("1");
            // Null when the array is missing or empty; otherwise the copy of its last element.
            return orders == null || orders.getAsJsonArray().isEmpty() ? null
                    : orders.getAsJsonArray().get(orders.getAsJsonArray().size() - 1).getAsJsonObject().deepCopy();
        }
    }
}
