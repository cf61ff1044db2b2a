/*
 * Drives a GoodsTuijView inside a bare Robolectric Activity and checks its goods rows end to end:
 * what each row shows, which screen a tap opens, how cart additions reach the server, and the
 * video red-packet claims. The @Before step saves a token, attaches the view and waits for six
 * goods to load, so every test starts from that loaded list. row() finds a row by its name by
 * scrolling the RecyclerView until that row is laid out. cartOf() and claims() then read the
 * server's JSON state under its lock to confirm what each tap changed.
 */
package com.renratia.ygw.tools.item;

import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.zone.ZoneTitleBean;
import com.renratia.ygw.main.page_home.zone_all.ZoneApartActivity;
import com.renratia.ygw.module.activits.SeckillActivity;
import com.renratia.ygw.module.goods.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;

/** The goods rows (GoodsItemView) of a goods list, here the recommendation floor GoodsTuijView, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRowsTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own ServerRule. cartOf()
     * and claims() read that rule's server state.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();
    private Activity activity;
    private GoodsTuijView list;

    @Before
    public void showTheList() {
        // Saved before the GoodsTuijView is created, so anything the view requests on creation
        // already sees this token.
        AppConfig.saveToken("seed-token-shop001");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new GoodsTuijView(activity);
        activity.setContentView(list);
        // The tests below look up rows by name among these six goods. The add-popup test also
        // relies on get(0) being goods 101.
        waitFor(() -> list.getAdapter().getData().size() == 6);
    }

    /** The laid-out row of the goods with this name. */
    private GoodsItemView row(String name) {
        // Only laid-out children exist in a RecyclerView, so each position is scrolled to and the
        // looper idled before the visible children are searched. The name is matched as a
        // substring, and an AssertionError is thrown when no position shows it.
        RecyclerView recyclerView = list.getRecy();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            recyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < recyclerView.getChildCount(); c++) {
                // Children with no view_goods_item come back null and are skipped, so other kinds
                // of child are passed over.
                GoodsItemView row = recyclerView.getChildAt(c).findViewById(R.id.view_goods_item);
                if (row != null && ((TextView) row.findViewById(R.id.regmn_name)).getText().toString().contains(name)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main-looper work the click queued, then returns the next Activity Intent this
     * activity started, or null if it started none.
     */
    private Intent clickAndGetStarted(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheRowsAndOpensDetailGroupBuyAndSeckill() {
        GoodsItemView amoxicillin = row("阿莫西林胶囊");
        // The price is matched only in part with contains, while the spec line is compared whole.
        // The tab layout must have at least one child and the buy view must be visible.
        assertTrue(text(amoxicillin.findViewById(R.id.regmn_price_view), R.id.tv_price).contains("12.50"));
        assertEquals("规格: 0.25g*24粒", text(amoxicillin, R.id.regmn_gg));
        assertTrue(((android.view.ViewGroup) amoxicillin.findViewById(R.id.regmn_tabs_view).findViewById(R.id.view_tabs_lyout)).getChildCount() > 0);
        assertEquals(View.VISIBLE, amoxicillin.findViewById(R.id.regmn_but_view).getVisibility());
        assertTrue(text(row("布洛芬缓释胶囊").findViewById(R.id.regmn_price_view), R.id.tv_price).contains("9.50"));

        // The same tap on regmn_lyout leads to three screens depending on the goods. Goods 101
        // opens GoodsDetailActivity with its id, the vitamin row opens ZoneApartActivity with a
        // ZoneTitleBean whose keyword is the goods name, and goods 104 opens SeckillActivity.
        Intent detail = clickAndGetStarted(row("阿莫西林胶囊").findViewById(R.id.regmn_lyout));
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("goodsId", 0));
        // row() is called again before each click, because scrolling during an earlier lookup can
        // recycle a view found before.
        Intent groupBuy = clickAndGetStarted(row("维生素C片").findViewById(R.id.regmn_lyout));
        assertEquals(ZoneApartActivity.class.getName(), groupBuy.getComponent().getClassName());
        assertEquals("维生素C片", ((ZoneTitleBean) groupBuy.getSerializableExtra("zoneTitle")).keyword);
        Intent seckill = clickAndGetStarted(row("感冒灵颗粒").findViewById(R.id.regmn_lyout));
        assertEquals(SeckillActivity.class.getName(), seckill.getComponent().getClassName());
        assertEquals(104, seckill.getIntExtra("goodsId", 0));
    }

    @Test
    public void aRowShowsItsDiscountOrOneLabelIconAndAStatusAlone() {
        // over the image: the discount badge, then the icons of labels 34, 39, 35 and 100
        int[] overlays = {R.id.left_goods_zk, R.id.left_goods_baopin, R.id.left_goods_jiangli, R.id.left_goods_jingpin, R.id.left_goods_lable};
        // Each digit stands for one overlay in the array's order. The first row shows only the
        // discount badge; the second shows only the icon at index 2.
        assertEquals("10000", shown(row("阿莫西林胶囊"), overlays));
        assertEquals("00100", shown(row("布洛芬缓释胶囊"), overlays));
        // A sold-out row puts its status text in tv_price and hides the three other price texts,
        // so the status stands alone.
        View soldOut = row("小儿止咳糖浆").findViewById(R.id.regmn_price_view);
        assertEquals("缺货", text(soldOut, R.id.tv_price));
        assertEquals("000", shown(soldOut, new int[]{R.id.tv_prcie_txt, R.id.tv_price_cost, R.id.tv_price_up}));
    }

    /**
     * Builds one digit per id, 1 for VISIBLE and 0 for INVISIBLE or GONE, so a whole set of
     * visibilities is checked in one assertEquals. For example, visible, gone, visible gives
     * "101".
     */
    private static String shown(View parent, int[] ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(parent.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return shown.toString();
    }

    @Test
    public void addsToTheCartFromTheRowItsNumberPopupAndTheAddPopup() {
        GoodsItemView amoxicillin = row("阿莫西林胶囊");
        // The row's number field starts at 2. After its add view is tapped and the success toast
        // shows, cartOf(101) sums the server's lines for that goods to 6.
        assertEquals("2", text(amoxicillin, R.id.adp_num));
        amoxicillin.findViewById(R.id.regmn_add_view).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6.0, cartOf(101), 0);

        // Tapping the number opens an input popup. Asking for 50 against a limit of 10 shows the
        // limit toast and clamps the field to 10.
        row("布洛芬缓释胶囊").findViewById(R.id.adp_num).performClick();
        Dialog inputPop = ShadowDialog.getLatestDialog();
        ((EditText) inputPop.findViewById(R.id.adpp_num)).setText("50");
        inputPop.findViewById(R.id.adpp_cart).performClick();
        assertEquals("该商品最大可购买10", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(inputPop.getWindow().getDecorView(), R.id.adpp_num));
        // One second of main-looper time is run before the second tap. That tap then puts the
        // clamped 10 of goods 102 into the cart.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        inputPop.findViewById(R.id.adpp_cart).performClick();
        waitFor(() -> cartOf(102) == 10);

        // openGoodsAdd is called directly with the first loaded goods (id 101) and a null third
        // argument. It opens the add popup at the count 2.
        GoodsItemActions.openGoodsAdd(activity, (Goods) list.getAdapter().getData().get(0), null);
        Dialog addPop = ShadowDialog.getLatestDialog();
        assertEquals("2", text(addPop.getWindow().getDecorView(), R.id.adp_num));
        // adp_add raises the popup's count from 2 to 3, so confirming takes goods 101 from 6 to 9
        // in the cart.
        addPop.findViewById(R.id.adp_add).performClick();
        addPop.findViewById(R.id.adp_ok).performClick();
        waitFor(() -> cartOf(101) == 9);
    }

    @Test
    public void playsTheGoodsVideoAndClaimsItsRedPacket() {
        // The play tap records the claim "7:0" in the server state. The red-packet popup then
        // shows the price 0.5, and tapping its own play area records "7:1".
        row("阿莫西林胶囊").findViewById(R.id.regmn_play_lyout).performClick();
        waitFor(() -> claims().contains(new JsonPrimitive("7:0")));
        // Polls until the latest dialog is the one holding pop_gph_price, instead of taking
        // whichever dialog is latest right after the claim.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pop_gph_price) != null);
        Dialog hongbao = ShadowDialog.getLatestDialog();
        assertEquals("0.5", text(hongbao.getWindow().getDecorView(), R.id.pop_gph_price));
        hongbao.findViewById(R.id.pop_play_lyout).performClick();
        waitFor(() -> claims().contains(new JsonPrimitive("7:1")));
    }

    /**
     * Sums number over every line of cart "1" whose goodsId matches, so duplicate lines for one
     * goods add up; a goods with no line gives 0. The walk holds the state object's lock, so it
     * does not overlap other code synchronized on it.
     */
    private double cartOf(int goodsId) {
        double count = 0;
        synchronized (serverRule.server().state()) {
            for (JsonElement line : serverRule.server().state().getAsJsonObject("carts").getAsJsonArray("1")) {
                if (line.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                    count += line.getAsJsonObject().get("number").getAsDouble();
                }
            }
        }
        return count;
    }

    /**
     * Returns a deep copy taken under the state lock, so later contains() checks read a snapshot.
     * Before any claim is made the key is absent, and an empty array is returned.
     */
    private JsonArray claims() {
        synchronized (serverRule.server().state()) {
            JsonElement claims = serverRule.server().state().getAsJsonObject().get("hongbao_claims");
            return claims == null ? new JsonArray() : claims.getAsJsonObject().getAsJsonArray("1").deepCopy();
        }
    }
}
