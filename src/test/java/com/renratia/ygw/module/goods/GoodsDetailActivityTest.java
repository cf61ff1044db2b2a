/*
 * Tests the goods detail page opened through GoodsDetailActivity.start for several goods ids. The
 * tests cover the displayed fields, the salesman's price edit, cart and favourite changes, dialing
 * for goods that cannot be bought, the delisted warning, adding to a linked account's cart and
 * sharing the product document. Each test opens the page through open and closes the returned
 * controller with try-with-resources. Results are checked both on screen and in the server's JSON
 * state, read under a lock on that state. click performs a click and drains the main looper so
 * that the work the click posts has run before the next assertion.
 */
package com.renratia.ygw.module.goods;

import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.renratia.ygw.Orders;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.main.page_home.goods_list.GoodsListActivity;
import com.renratia.ygw.module.goods.fragment.GoodFragment;
import com.renratia.ygw.ui.activits.CartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.MallDataManager;
import config.AppConfig;

/** The goods detail page, as GoodsDetailActivity.start opens it, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * Opens the page as the customer whose carts and favourites sit under user "1".
     */
    private ActivityController<GoodsDetailActivity> open(int goodsId) {
        return open(goodsId, "seed-token-shop001");
    }

    private ActivityController<GoodsDetailActivity> open(int goodsId, String token) {
        AppConfig.saveToken(token);
        // Loads the home page first and waits for the app config that the load provides, which the
        // detail page needs before it can start.
        MallDataManager.getInstance().getHomePage(null);
        waitFor(() -> AppConfig.getInstance() != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailActivity.start(host, goodsId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        // A non-empty name means the detail has arrived and the page is filled.
        waitFor(() -> text(controller.get(), R.id.tv_name).length() > 0);
        return controller;
    }

    @Test
    public void showsTheGoodsDetail() {
        try (ActivityController<GoodsDetailActivity> controller = open(101)) {
            GoodsDetailActivity activity = controller.get();
            assertEquals("阿莫西林胶囊", text(activity, R.id.tv_name));
            assertEquals("厂家：华北制药", text(activity, R.id.tv_buy_cj));
            assertEquals("1/2", text(activity, R.id.view_gdel_num));
            // The cart already holds 4 of this goods, and the number field starts at 2.
            assertEquals("x4", text(activity, R.id.gdel_ok_num));
            assertEquals("2", text(activity, R.id.et_num_in));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_price_view).getVisibility());
            TableLayout table = activity.findViewById(R.id.tlContent);
            // Only a lower bound is checked, since the attribute table's row count depends on the
            // goods data.
            assertTrue(table.getChildCount() >= 5);
            waitFor(() -> activity.findViewById(R.id.detailLyout).getVisibility() == View.VISIBLE
                    && activity.findViewById(R.id.gdel_coupon_view).getVisibility() == View.VISIBLE
                    && activity.findViewById(R.id.ll_recommend).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.del_zuhe_view).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.del_zk).getVisibility());

            // the salesman's price edit (basket 10), no lower than the salesman price
            click(activity, R.id.tv_price_up);
            EditText price = activity.findViewById(R.id.up_price_edt);
            // 9 is below the salesman's floor of 10.0, so the page shows a toast and keeps the
            // price.
            price.setText("9");
            click(activity, R.id.up_price_ok);
            assertEquals("该商品最低售卖价格为10.0", ShadowToast.getTextOfLatestToast());
            price.setText("11");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(activity, R.id.up_price_ok);
            // 11 passes the floor and replaces the shown price.
            assertEquals("￥11.00", text(activity, R.id.tv_price));
        }
    }

    @Test
    public void addsToCartFavouritesAndOpensTheCartAndTheBrand() {
        try (ActivityController<GoodsDetailActivity> controller = open(101)) {
            GoodsDetailActivity activity = controller.get();
            GoodFragment fragment = (GoodFragment) activity.getSupportFragmentManager().findFragmentById(R.id.base_content);
            click(activity, R.id.iv_btn_add);
            // The plus button raises the number from 2 to 3.
            assertEquals("3", text(activity, R.id.et_num_in));
            click(activity, R.id.gdel_ok);
            waitFor(() -> "x7".equals(text(activity, R.id.gdel_ok_num)));
            // Confirming adds 3 to the existing 4, giving 7 both on the badge and in the server
            // cart.
            assertEquals(7.0, cartOf("1", 101), 0);

            click(activity, R.id.tv_collect);
            assertEquals("已收藏", text(activity, R.id.tv_collect));
            // The label flips at once, but the server-backed status is awaited before the
            // favourites are checked.
            waitFor(() -> fragment.getGoodsDetail().getFavoriteStatus() == 1);
            assertTrue(favourites().contains(new JsonPrimitive(101)));
            click(activity, R.id.tv_collect);
            waitFor(() -> fragment.getGoodsDetail().getFavoriteStatus() == 0);
            assertEquals("收藏", text(activity, R.id.tv_collect));
            assertFalse(favourites().contains(new JsonPrimitive(101)));

            click(activity, R.id.tv_cart);
            assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            click(activity, R.id.ll_activit_pp_lyout);
            Intent brand = shadowOf(activity).getNextStartedActivity();
            assertEquals(GoodsListActivity.class.getName(), brand.getComponent().getClassName());
            // The brand link opens the goods list titled with the brand.
            assertEquals("华北", brand.getStringExtra("title"));
        }
    }

    @Test
    public void addsAtThePriceTheSalesmanSetForTheCustomer() {
        synchronized (serverRule.server().state()) {
            // Sets acting_for to 1 on the second user entry, so the salesman token below adds to
            // user "1"'s cart.
            serverRule.server().state().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("acting_for", 1);
        }
        try (ActivityController<GoodsDetailActivity> controller = open(101, "seed-token-ywy001")) {
            GoodsDetailActivity activity = controller.get();
            click(activity, R.id.tv_price_up);
            ((EditText) activity.findViewById(R.id.up_price_edt)).setText("11");
            click(activity, R.id.up_price_ok);
            click(activity, R.id.gdel_ok);
            // 4 existing plus the default 2 makes 6. The newest line carries the edited price of
            // 11.
            waitFor(() -> cartOf("1", 101) == 6);
            synchronized (serverRule.server().state()) {
                JsonArray lines = serverRule.server().state().getAsJsonObject("carts").getAsJsonArray("1");
                assertEquals(11, lines.get(lines.size() - 1).getAsJsonObject().get("price").getAsDouble(), 0);
            }
        }
    }

    @Test
    public void dialsTheSalesPhoneOfGoodsThatCanNotBeBought() {
        try (ActivityController<GoodsDetailActivity> controller = open(106)) {
            GoodsDetailActivity activity = controller.get();
            // For this goods the buy area is gone, and tapping its replacement opens the dialer
            // with the sales phone.
            assertEquals(View.GONE, activity.findViewById(R.id.gdel_ok_lyout).getVisibility());
            click(activity, R.id.gdel_no_lyout);
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:01088886666", dial.getDataString());
        }
    }

    @Test
    public void warnsThatTheGoodsIsDelistedAndGoesBack() {
        try (ActivityController<GoodsDetailActivity> controller = open(105)) {
            GoodsDetailActivity activity = controller.get();
            // Waits 300 ms, after which the page shows the delisted dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("很遗憾，商品已经下架了", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming the dialog finishes the page.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void addsTheGoodsToALinkedAccountsCart() {
        try (ActivityController<GoodsDetailActivity> controller = open(101)) {
            GoodsDetailActivity activity = controller.get();
            waitFor(() -> activity.findViewById(R.id.del_shop_view).getVisibility() == View.VISIBLE);
            int attributes = ((TableLayout) activity.findViewById(R.id.tlContent)).getChildCount();
            click(activity, R.id.shoply_lyout);
            Dialog pop = ShadowDialog.getLatestDialog();
            // The pop-up names the linked account and starts at 2. The plus raises it to 3, which
            // lands in cart "2" while cart "1" stays at 4.
            assertEquals("shop002", ((TextView) pop.findViewById(R.id.add_shop_name)).getText().toString());
            assertEquals("2", ((EditText) pop.findViewById(R.id.add_shop_num)).getText().toString());
            pop.findViewById(R.id.add_shop_add).performClick();
            pop.findViewById(R.id.add_shop_addcart).performClick();
            waitFor(() -> cartOf("2", 101) == 3);
            assertEquals(4.0, cartOf("1", 101), 0);
            // the add's answer reloads the detail, with its attribute table as it was
            Orders.answered();
            Orders.answered();
            assertEquals(attributes, ((TableLayout) activity.findViewById(R.id.tlContent)).getChildCount());

            // an empty number sends nothing and leaves no loading shown
            ((EditText) pop.findViewById(R.id.add_shop_num)).setText("");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pop.findViewById(R.id.add_shop_addcart).performClick();
            // With an empty number no request starts, so the latest dialog is not a LoadingView.
            assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingView);
        }
    }

    @Test
    public void downloadsTheProductDocumentAndSharesIt() {
        try (ActivityController<GoodsDetailActivity> controller = open(101)) {
            GoodsDetailActivity activity = controller.get();
            click(activity, R.id.view_gdel_down);
            // Waits for the download to finish and start the chooser.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // The chooser wraps the actual send intent, which is read from the chooser's
            // EXTRA_INTENT.
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("application/pdf", share.getType());
            assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("101-license.pdf"));
        }
    }

    private static void click(GoodsDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper so that the work the click posts has run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sums the number over every cart line for this goods, since one goods may sit on several
     * lines. A user with no cart gives 0.
     */
    private double cartOf(String userId, int goodsId) {
        double count = 0;
        synchronized (serverRule.server().state()) {
            JsonElement lines = serverRule.server().state().getAsJsonObject("carts").get(userId);
            for (JsonElement line : lines == null ? new JsonArray() : lines.getAsJsonArray()) {
                if (line.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                    count += line.getAsJsonObject().get("number").getAsDouble();
                }
            }
        }
        return count;
    }

    private JsonArray favourites() {
        synchronized (serverRule.server().state()) {
            // Returns a copy taken under the lock, so contains checks cannot race with server
            // writes.
            return serverRule.server().state().getAsJsonObject("favorites").getAsJsonArray("1").deepCopy();
        }
    }
}
