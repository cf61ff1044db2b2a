/*
 * Robolectric tests that drive the cart page through its views. They check both the screen and the
 * cart kept in the ServerRule server's state. Each test calls open first to log in, load the app
 * config and start the host. The helpers find views by id and text, tap them and idle the main
 * looper. line, number and selection read cart lines from the server state. Requests reach the
 * server later, so checks of server state go through waitFor. The h3000dp screen is tall enough
 * for the RecyclerView to lay out every row, so find can reach all of them.
 */
package app.cart;

import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.cart_bean.CartRoot;
import com.renratia.ygw.bean.cart_bean.ChoiceGoods;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_cart.cart_view.CartAboveView;
import com.renratia.ygw.main.page_home.fanli_list.FanliCoudanListActivity;
import com.renratia.ygw.module.coupon.CouponActivity;
import com.renratia.ygw.module.place.OrderSureActivity;
import com.renratia.ygw.ui.activits.CartActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.api.MallDataManager;
import config.AppConfig;

/**
 * The cart page (CartFragment) as MainActivity's cart tab and as CartActivity host it, against the
 * mall server stand-in: the seeded cart holds single goods, a group card with a gift, a pack and
 * two invalid goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CartFragmentTest {
    /**
     * Runs the server for each test. Its state object is shared with the server's threads, so
     * reads and edits here lock on it.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();
    /**
     * Kept so that close can shut the activity after each test; a test that closes it itself sets
     * this to null.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    /** Opens the cart as the cart tab (tab) or as CartActivity, for the logged-in seeded shop user. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void open(boolean tab) {
        // The token is saved before any request. AppConfig.getInstance is then awaited after the
        // home-page call, before the page starts.
        AppConfig.saveToken("seed-token-shop001");
        MallDataManager.getInstance().getHomePage(null);
        waitFor(() -> AppConfig.getInstance() != null);
        // A plain host activity calls the app's own start methods, and the intent it records is
        // replayed, so the page gets the same extras the app would give. Tab 2 is the cart.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (tab) {
            MainActivity.start(host, 2);
        } else {
            CartActivity.start(host);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity((Class) (tab ? MainActivity.class : CartActivity.class), intent).setup();
        activity = controller.get();
        // The page counts as loaded once a seeded goods row shows.
        waitFor(() -> row("小儿止咳糖浆") != null);
    }

    @After
    public void close() {
        // Null when open was never called or a test already closed the activity.
        if (controller != null) {
            controller.close();
        }
    }

    /** The first view under root with this id (and text, unless null). */
    private static View find(View root, int id, String text) {
        // Searches depth-first in child order, so the first match in layout order wins. With a
        // text given, any view with the id is cast to TextView.
        if (root.getId() == id && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The goods row under root of the goods with this name, null when none is shown. */
    private static View row(View root, String name) {
        View view = find(root, R.id.cg_name, name);
        // Climbs from the name view to the swipe container that wraps the whole goods row.
        while (view != null && view.getId() != R.id.ll_swipe) {
            view = (View) view.getParent();
        }
        return view;
    }

    private View row(String name) {
        // Limits the search to the cart list, so other views on the page cannot match.
        return row(activity.findViewById(R.id.cart_list_view), name);
    }

    private static String text(View root, int id) {
        return ((TextView) find(root, id, null)).getText().toString();
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private void click(View root, int id) {
        // Idling runs whatever the click posted to the main looper; server answers still need
        // waitFor.
        find(root, id, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private void answerDialog(int button) {
        // Answers the most recent alert dialog; button is a DialogInterface BUTTON_ constant.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's cart line of this goods (or pack) id, null when there is none. */
    private JsonObject line(int goodsId) {
        // Reads under the lock the server threads use. The deep copy lets the caller read the line
        // after the lock is released.
        synchronized (serverRule.server().state()) {
            for (JsonElement line : serverRule.server().state().getAsJsonObject("carts").getAsJsonArray("1")) {
                if (line.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                    return line.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    private double number(int goodsId) {
        // Counts are read as doubles; comparisons such as == 5 hold because small whole numbers
        // are exact.
        return line(goodsId).get("number").getAsDouble();
    }

    private int selection(int goodsId) {
        JsonObject line = line(goodsId);
        // A line without a selection field counts as ticked.
        return line.has("selection") ? line.get("selection").getAsInt() : 1;
    }

    @Test
    public void showsTheCartItsHeaderTabsSearchAndEmptyView() {
        open(true);
        // The back arrow is hidden on the tab; the CartActivity tests expect it to show.
        assertEquals(View.GONE, activity.findViewById(R.id.cart_top_back).getVisibility());
        // substring(1) drops the currency sign in front of the price.
        assertEquals("12.50", text(row("阿莫西林胶囊"), R.id.cg_price).substring(1));
        assertEquals("4", text(row("阿莫西林胶囊"), R.id.et_num_in));
        View card = activity.findViewById(R.id.cart_zh_view);
        assertEquals("买赠", text(card, R.id.zh_title));
        assertEquals("每单限赠1次", text(card, R.id.zh_info));
        assertEquals("赠品：维生素C片 x1", text(card, R.id.cart_gift_text));
        View pack = activity.findViewById(R.id.cart_bao_view);
        assertEquals("感冒套餐", text(pack, R.id.cb_title));
        assertEquals("2", text(pack, R.id.cb_numstr));
        assertEquals("已失效", text(row("板蓝根颗粒"), R.id.cg_price));
        assertEquals("￥80.30", text(R.id.tv_price));
        // 80.30 is the total of the ticked lines; 80.30 + 19.70 = 100.00, the amount this text
        // counts toward.
        assertEquals("当前购物车金额 ￥80.30 在购买 ￥19.70 即可免运费", text(R.id.view_abcart_bytxt).trim());
        assertEquals("特价/秒杀优惠￥4.40", text(R.id.view_abcart_txt1));
        assertEquals("再买150.00元可享返利", text(R.id.view_abcart_fltxt));
        click(R.id.view_abcart_ok);
        // The rebate button opens the add-on goods list.
        assertEquals(FanliCoudanListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RecyclerView tabs = activity.findViewById(R.id.view_abcart_re);
        // Tab 1 filters the list, dropping 复方甘草片 while keeping 阿莫西林胶囊.
        assertEquals("满减", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        waitFor(() -> row("复方甘草片") == null);
        assertTrue(row("阿莫西林胶囊") != null);
        ((EditText) activity.findViewById(R.id.cart_top_edt)).setText("感冒");
        click(R.id.cart_top_search);
        waitFor(() -> row("阿莫西林胶囊") == null);
        // A search with results keeps the list layout shown instead of the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_lyout).getVisibility());

        synchronized (serverRule.server().state()) {
            // Empties the server cart; reloading through tab 0 then shows the empty view.
            serverRule.server().state().getAsJsonObject("carts").add("1", new JsonArray());
        }
        tabs.getChildAt(0).performClick();
        waitFor(() -> activity.findViewById(R.id.cart_emp_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.cart_lyout).getVisibility());
        assertEquals("购物车还是空的", text(R.id.cart_emp_text));
    }

    @Test
    public void reloadsWithTheGoodsAddedFromAHomeRow() {
        open(true);
        ViewGroup tabs = activity.findViewById(R.id.main_tabs);
        // Tab 0 is home; the cart tab is reopened at the end to see the new line.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a row of the second goods page of the home tab (the page added last)
        List<Fragment> pages = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        FragmentManager home = pages.get(pages.size() - 1).getChildFragmentManager();
        // A one-element array lets the waitFor lambda pass the found view out.
        View[] goods = new View[1];
        // Pager fragments are found by the tag FragmentPagerAdapter gives them: the pager's id and
        // the page position.
        waitFor(() -> home.findFragmentByTag("android:switcher:" + R.id.pager + ":2") != null
                && (goods[0] = find(home.findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView(), R.id.regmn_name, "布洛芬缓释胶囊")) != null);
        // Climbs to the whole goods item, so that the add button of that same item is found.
        while (goods[0].getId() != R.id.view_goods_item) {
            goods[0] = (View) goods[0].getParent();
        }
        goods[0].findViewById(R.id.regmn_add_view).performClick();
        // Goods 102 only reaches the server cart after the add request has been handled.
        waitFor(() -> line(102) != null);
        tabs.getChildAt(2).performClick();
        waitFor(() -> row("布洛芬缓释胶囊") != null);
    }

    @Test
    public void ticksGoodsAndPacksSelectsAllAndSendsTheSelection() {
        open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_top_back).getVisibility());
        // 复方甘草片 starts unticked; ticking it sends selection 1 and raises the total from 80.30 to
        // 100.30.
        click(row("复方甘草片"), R.id.check_0);
        waitFor(() -> selection(106) == 1 && "￥100.30".equals(text(R.id.tv_price)));
        // Unticking the pack takes off its 16.70: 100.30 − 16.70 = 83.60.
        click(activity.findViewById(R.id.cart_bao_view), R.id.check_0);
        waitFor(() -> selection(901) == 0 && "￥83.60".equals(text(R.id.tv_price)));

        // The first select-all ticks everything again, back to 100.30. The second clears every
        // tick, and the total becomes 0.00.
        click(R.id.check_all);
        waitFor(() -> selection(901) == 1 && "￥100.30".equals(text(R.id.tv_price)));
        click(R.id.check_all);
        waitFor(() -> "￥0.00".equals(text(R.id.tv_price)));
        for (int goodsId : new int[]{101, 106, 103, 104, 901}) {
            assertEquals(0, selection(goodsId));
        }
        // On CartActivity the back arrow finishes the activity.
        click(R.id.cart_top_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changesQuantitiesOfGoodsGroupGoodsAndPacks() {
        open(true);
        // The screen shows the new count at once; the server gets it later.
        click(row("阿莫西林胶囊"), R.id.iv_btn_add);
        assertEquals("5", text(row("阿莫西林胶囊"), R.id.et_num_in));
        waitFor(() -> number(101) == 5);

        // Tapping the count opens an input dialog, and confirming it sends the typed count.
        click(row("复方甘草片"), R.id.et_num_in);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.in_num)).setText("10");
        input.findViewById(R.id.c_positiveButton).performClick();
        waitFor(() -> number(106) == 10 && "10".equals(text(row("复方甘草片"), R.id.et_num_in)));

        // Goods inside the group card change the same way as single goods.
        click(row(activity.findViewById(R.id.cart_zh_view), "感冒灵颗粒"), R.id.iv_btn_add);
        waitFor(() -> number(104) == 2);
        // The pack's plus button changes the count of the pack line, 901.
        click(activity.findViewById(R.id.cart_bao_view), R.id.iv_btn_add);
        waitFor(() -> number(901) == 2 && "2".equals(text(activity.findViewById(R.id.cart_bao_view), R.id.et_num_in)));
    }

    @Test
    public void theNumberInputOpensWithTheCountRoundedUpToTheStep() {
        // Adds a goods 102 line with count 7 before the page opens; its input dialog must then
        // open at 10.
        synchronized (serverRule.server().state()) {
            serverRule.server().state().getAsJsonObject("carts").getAsJsonArray("1")
                    .add(JsonParser.parseString("{\"goodsId\":102,\"number\":7,\"type\":0}"));
        }
        open(true);
        click(row("布洛芬缓释胶囊"), R.id.et_num_in);
        assertEquals("10", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.in_num)).getText().toString());
    }

    @Test
    public void packCountsStayWithinTheirMinimumAndQuantity() {
        open(false);
        View pack = activity.findViewById(R.id.cart_bao_view);
        // The pack price is shown without a currency sign or a trailing zero.
        assertEquals("16.7", text(pack, R.id.cb_allprice));
        // Minus at the pack's minimum of 1 only shows a toast.
        click(pack, R.id.iv_btn_cut);
        assertEquals("最少购买1.0份", ShadowToast.getTextOfLatestToast());
        click(pack, R.id.et_num_in);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.in_num)).setText("6");
        // 6 is over the pack's limit of 5, so a toast shows and the server count stays at 1.
        input.findViewById(R.id.c_positiveButton).performClick();
        assertEquals("最多购买5.0份", ShadowToast.getTextOfLatestToast());
        assertEquals(1, number(901), 0);
        click(pack, R.id.et_num_in);
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.in_num)).setText("5");
        input.findViewById(R.id.c_positiveButton).performClick();
        waitFor(() -> number(901) == 5);
        // Plus at the limit is refused in the same way.
        click(activity.findViewById(R.id.cart_bao_view), R.id.iv_btn_add);
        assertEquals("最多购买5.0份", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plusAndMinusSendOneChange800MsAfterTheLastTap() throws InterruptedException {
        open(true);
        // Taps at 0, 500 and 1000 ms, each less than 800 ms after the one before.
        for (int tap = 0; tap < 3; tap++) {
            Thread.sleep(tap == 0 ? 0 : 500);
            shadowOf(Looper.getMainLooper()).idle();
            click(row("阿莫西林胶囊"), R.id.iv_btn_add);
        }
        // At 1200 ms the last tap is only 200 ms old, so nothing has been sent: the server still
        // has 4 while the screen shows 4 + 3 = 7.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, number(101), 0);
        assertEquals("7", text(row("阿莫西林胶囊"), R.id.et_num_in));
        // The three taps arrive as one change to 7.
        waitFor(() -> number(101) == 7);
    }

    @Test
    public void aTapOnAnotherRowWithin800MsStillSendsTheFirstRowsChange() {
        open(true);
        // Four rows are tapped back to back. Moving to another row must not drop the previous
        // row's waiting change, so each line ends one above its seeded count.
        click(row("阿莫西林胶囊"), R.id.iv_btn_add);
        click(row("复方甘草片"), R.id.iv_btn_add);
        View group = activity.findViewById(R.id.cart_zh_view);
        click(row(group, "感冒灵颗粒"), R.id.iv_btn_add);
        click(row(group, "维生素C片"), R.id.iv_btn_add);
        waitFor(() -> number(101) == 5 && number(106) == 6 && number(104) == 2 && number(103) == 3);
    }

    @Test
    public void aCartWithoutARebateMessageHidesIt() {
        open(true);
        CartAboveView above = activity.findViewById(R.id.view_cart_above);
        // With empty coupon and discountDetail objects there is no rebate message, so the rebate
        // line is hidden.
        above.bindRoot(new Gson().fromJson("{\"coupon\": {}, \"discountDetail\": {}}", CartRoot.class));
        assertEquals(View.GONE, above.findViewById(R.id.view_abcart_fltxt).getVisibility());
    }

    @Test
    public void aChangeStillWaitingIsSentAfterLeaving() {
        open(false);
        click(row(activity.findViewById(R.id.cart_zh_view), "感冒灵颗粒"), R.id.iv_btn_add);
        click(row("阿莫西林胶囊"), R.id.iv_btn_add);
        // Closing within 800 ms of the taps must still send both waiting changes; controller is
        // cleared so that close skips it.
        controller.close();
        controller = null;
        waitFor(() -> number(101) == 5 && number(104) == 2);
    }

    @Test
    public void deletesASwipedRowTheSelectedGoodsAndTheInvalidOnes() {
        open(false);
        View swipe = row("阿莫西林胶囊");
        long time = SystemClock.uptimeMillis();
        // A 200 px drag to the left within 150 ms must open the row by exactly the delete button's
        // width.
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 200, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 100, 20, 0));
        assertEquals(swipe.findViewById(R.id.tv_delete).getWidth(), swipe.getScrollX());
        click(swipe, R.id.tv_delete);
        waitFor(() -> line(101) == null && row("阿莫西林胶囊") == null);

        click(R.id.cart_top_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit).getVisibility());
        click(activity.findViewById(R.id.ll_edit), R.id.tv_btn_dell);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> line(103) == null && line(104) == null && line(901) == null);
        assertTrue(line(106) != null && line(105) != null);

        click(R.id.cart_top_edit);
        // Clearing invalid goods removes both invalid lines, 105 and 107.
        click(activity.findViewById(R.id.ll_edit), R.id.tv_btn_clear);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> line(105) == null && line(107) == null);
        assertTrue(line(106) != null);
    }

    @Test
    public void clearingInvalidGoodsTakesEveryInvalidOneOrSaysThereIsNone() {
        open(true);
        // Only the first invalid row shows the clear button; the next invalid row hides its own.
        View clear = find(row("板蓝根颗粒"), R.id.tv_btn_clear, null);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.GONE, row("小儿止咳糖浆").findViewById(R.id.tv_btn_clear).getVisibility());
        clear.performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> line(105) == null && line(107) == null && row("小儿止咳糖浆") == null);
        assertTrue(line(101) != null && line(106) != null && line(901) != null);

        click(R.id.cart_top_edit);
        click(activity.findViewById(R.id.ll_edit), R.id.tv_btn_clear);
        // With no invalid lines left, clearing only shows a toast, and the edit bar stays open.
        assertEquals("无失效产品", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit).getVisibility());
    }

    @Test
    public void movesTheSelectedGoodsToFavourites() {
        open(true);
        click(R.id.cart_top_edit);
        click(activity.findViewById(R.id.ll_edit), R.id.tv_btn_addcollect);
        // The edit bar closes as soon as the tap happens, before the server answers.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit).getVisibility());
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray favourites = serverRule.server().state().getAsJsonObject("favorites").getAsJsonArray("1");
        // The ticked 101, 103 and 104 are saved as favourites, but the invalid 105 is not.
        for (int goodsId : new int[]{101, 103, 104}) {
            assertTrue(favourites.contains(new JsonPrimitive(goodsId)));
        }
        assertFalse(favourites.contains(new JsonPrimitive(105)));
    }

    @Test
    public void showsTheCouponSavingOfTheSelectionAndItsDetail() {
        open(false);
        waitFor(() -> activity.findViewById(R.id.ll_yh_lyout).getVisibility() == View.VISIBLE);
        // The hint is 50.00 short of the coupon's 100 threshold, and no saving is shown yet.
        assertEquals("再买50.00元可用满100减10券", text(R.id.tv_yh_text));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_yh_price_lyout).getVisibility());

        // Raising 阿莫西林胶囊 from 4 to 8 at 12.50 adds 4 × 12.50 = 50.00, reaching the threshold. The
        // saving of 10 and the detail link show, and the hint hides.
        click(row("阿莫西林胶囊"), R.id.et_num_in);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.in_num)).setText("8");
        input.findViewById(R.id.c_positiveButton).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_yh_mx).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_yh_price_lyout).getVisibility());
        assertEquals("10", text(R.id.tv_yh_price));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_yh_lyout).getVisibility());
        assertEquals("满减优惠￥10.00", text(R.id.view_abcart_txt2));

        click(R.id.ll_yh_mx);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pop_cc_price) != null);
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("优惠 ￥10.00", text(pop, R.id.pop_cc_price));
        assertEquals("满100减10", text(pop, R.id.coupon_name));

        // all goods ticked, then none, and neither reaches the server: the link still shown says there is no detail
        ShadowDialog.getLatestDialog().dismiss();
        // Points the app at a port nothing listens on, so the requests made by the next taps fail.
        System.setProperty("ygw.server", "http://127.0.0.1:1");
        for (int tap = 0; tap < 2; tap++) {
            click(R.id.check_all);
            // Each tap shows a dialog; the next tap waits until it has closed.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        click(R.id.ll_yh_mx);
        // With no detail available the link only shows a toast and opens no dialog.
        assertEquals("暂无优惠券详细信息", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settlesAfterWarningOfUnclaimedCoupons() {
        open(true);
        click(R.id.tv_btn_submit);
        // Settling first warns about the one unclaimed coupon; the positive button opens the
        // coupon page.
        assertEquals("您有1张优惠券未领取", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CouponActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(R.id.tv_btn_submit);
        // The negative button skips the warning and goes on to confirm the order with four chosen
        // entries.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), order.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ChoiceGoods> chosen = (List<ChoiceGoods>) order.getSerializableExtra("choiceGoods");
        assertEquals(4, chosen.size());

        synchronized (serverRule.server().state()) {
            // Sets goodsStatus 2 on the first seeded goods. The next settle is refused with a
            // toast, and the reloaded page shows that row as invalid.
            serverRule.server().state().getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("goodsStatus", 2);
        }
        click(R.id.tv_btn_submit);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> "购物车已变更，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已失效".equals(text(row("阿莫西林胶囊"), R.id.cg_price)));
    }
}
