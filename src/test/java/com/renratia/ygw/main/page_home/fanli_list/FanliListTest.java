/*
 * Exercises two rebate lists: FanliCoudanListActivity, reached by routing the /rebateArea link,
 * and FanliListActivity, opened directly. The first test reads the cart totals and the rebate tip,
 * adds goods to the cart from a row and watches the totals change, searches, and then opens the
 * rules dialog, whose tip reflects the new cart. The 3000dp screen height gives room for every row
 * to be laid out, so row indexes follow the order of the names.
 */
package com.renratia.ygw.main.page_home.fanli_list;

import static com.renratia.ygw.Accounts.names;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.Accounts;
import com.renratia.ygw.Orders;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.route.UrlRouter;

/**
 * The rebate goods: the 凑单 list as the in-app link /rebateArea (and the cart's header) opens it,
 * with the cart's rebate tip and the rebate rules, and the rebate zone list, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FanliListTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @After
    public void close() {
        Orders.close();
    }

    @Test
    public void searchesTheRebateGoodsAndTipsTheCartsRebateAsGoodsAreAdded() {
        Accounts.logInShopUser();
        UrlRouter.routeUrl(Robolectric.buildActivity(Activity.class).setup().get(), "https://appweb.shop.example/#/rebateArea");
        FanliCoudanListActivity coudan = open(FanliCoudanListActivity.class, nextStarted());
        FanliCoudanListView list = coudan.findViewById(R.id.fli_list_view);
        // The list and the cart summary load by separate requests, so the wait covers both before
        // any value is read.
        waitFor(() -> names(list).size() == 3 && !text(coudan, R.id.view_fl_cprice).isEmpty());
        assertTrue(coudan.findViewById(R.id.fli_cd_tiplyout).isShown());
        assertEquals("[阿莫西林胶囊, 布洛芬缓释胶囊, 复方甘草片]", names(list).toString());
        assertEquals("购物车金额: ￥80.30", text(coudan, R.id.view_fl_cprice));
        assertEquals("返利商品金额: ￥50.00", text(coudan, R.id.view_fl_flsp));
        assertEquals("返利: ￥0.00", text(coudan, R.id.view_fl_flp));
        // The tip's remaining amount follows from the totals: the 200 threshold minus 50.00 of
        // rebate goods leaves 150.00.
        assertEquals("返利商品满200元返1%，再买150.00元返利商品可享返利", text(coudan, R.id.fli_cd_cprice));

        // five of the ibuprofen (its least) into the cart
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.getRecy();
        // Row 1 is the second name, the ibuprofen; its add button raises the rebate goods from
        // 50.00 to 99.00, so those goods cost 49.00, and the cart rises by the same 49.00, from
        // 80.30 to 129.30.
        rows.getChildAt(1).findViewById(R.id.regmn_add_view).performClick();
        waitFor(() -> "返利商品金额: ￥99.00".equals(text(coudan, R.id.view_fl_flsp)));
        assertEquals("购物车金额: ￥129.30", text(coudan, R.id.view_fl_cprice));

        type(coudan, R.id.fli_cd_edt, "甘草");
        tap(coudan, R.id.fli_cd_ok);
        // The search narrows the list to its single match.
        waitFor(() -> names(list).toString().equals("[复方甘草片]"));

        tap(coudan, R.id.fli_cd_guiz);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> rules = Orders.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("返利规则", rules.get(0));
        // The rules dialog's tip uses the updated rebate total: 200 minus 99.00 leaves 101.00.
        assertEquals("返利商品满200元返1%，再买101.00元返利商品可享返利", rules.get(1));
    }

    @Test
    public void listsTheRebateZone() {
        Accounts.logInShopUser();
        FanliListActivity zone = open(FanliListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FanliListActivity.class));
        FanliListView list = zone.findViewById(R.id.fanli_list_view);
        // The zone screen lists the same three goods and shows the zone label among its texts.
        waitFor(() -> names(list).size() == 3);
        assertEquals("[阿莫西林胶囊, 布洛芬缓释胶囊, 复方甘草片]", names(list).toString());
        assertTrue(Orders.texts(zone.getWindow().getDecorView()).contains("返利专区"));
    }
}
