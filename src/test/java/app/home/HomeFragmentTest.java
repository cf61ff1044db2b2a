/*
 * Runs MainActivity under Robolectric against the server of ServerRule, whose JSON state the tests
 * edit before or during a launch to choose what the home tab shows. Loading is asynchronous, so
 * assertions follow waitFor, which polls a condition. launch waits until the page has either
 * loaded or shown its no-data view. clickAndGetStarted turns a click into the intent it started.
 * find and findList search view trees depth-first for a view with given text and for the first
 * BaseLitsViewGroup's list. The tests cover the top tabs and theme, the sections, paging and
 * refresh, red packets, the weak-password prompt, and the log-in checks.
 */
package app.home;

import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renratia.ygw.Accounts;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.base.PostDiy;
import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.ForgetActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.main.page_home.brand.NewBrandActivity;
import com.renratia.ygw.main.page_home.diy_room.DiyListActivity;
import com.renratia.ygw.main.page_home.goods_list.GoodsListActivity;
import com.renratia.ygw.module.goods.GoodsDetailActivity;
import com.renratia.ygw.ui.activits.CartActivity;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.route.UrlRouter;
import config.AppConfig;

/** The home tab of MainActivity (HomeFragment, HomeNewFragment and their views) against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The tests read and change this rule's server state through home() and state().
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either outcome ends the wait: four top tabs when the index loaded, or home_nodata when
        // it did not. Without the second condition, a test that removes the index could never
        // satisfy the wait.
        waitFor(() -> tabs(activity).getTabCount() == 4 || activity.findViewById(R.id.home_nodata).isShown());
        return activity;
    }

    private static SlidingTabLayout tabs(MainActivity activity) {
        return activity.findViewById(R.id.simple_sliding_tab);
    }

    /**
     * Returns the live state object, so edits made through it change what the server answers to
     * later requests.
     */
    private JsonObject home() {
        return serverRule.server().state().getAsJsonObject("home");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * This assumes the list's adapter is a BaseQuickAdapter whose data rows are Goods. Any other
     * adapter or row type fails the cast.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((Goods) row).getName());
        }
        return names;
    }

    /**
     * The started activity is read only after the main looper has run its queued work, so a start
     * posted by the click is also seen. The result is null when nothing was started.
     */
    private static Intent clickAndGetStarted(MainActivity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnTheHomeTabWithTheServersThemeAndRetriesWithoutData() {
        // The removed element is kept so that it can be put back before the retry. Launching
        // without it makes the page show home_nodata.
        JsonElement index = home().remove("index");
        MainActivity activity = launch();
        assertTrue(activity.findViewById(R.id.home_nodata).isShown());

        home().add("index", index);
        // A click on the no-data view loads the page again, this time with the restored index.
        activity.findViewById(R.id.home_nodata).performClick();
        waitFor(() -> tabs(activity).getTabCount() == 4);
        assertEquals(View.GONE, activity.findViewById(R.id.home_nodata).getVisibility());
        assertEquals("推荐", tabs(activity).getTitleView(0).getText().toString());
        assertEquals("特惠专区", tabs(activity).getTitleView(3).getText().toString());
        assertEquals(Color.WHITE, tabs(activity).getTitleView(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#C62828"), ((ColorDrawable) activity.findViewById(R.id.new_home_bg).getBackground()).getColor());
        assertEquals("搜索药品", text(((ViewFlipper) activity.findViewById(R.id.home_top_apps)).getChildAt(0)));
        assertEquals("好药", text(((ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(0)));
        assertEquals("tab 1 has no page", View.GONE, ((ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(1).getVisibility());
    }

    @Test
    public void anEmptyCategoryListShowsNoCategoryPageAndTheRestOfTheHomePage() {
        // The category array is replaced with an empty one, while the index keeps its other
        // sections.
        home().getAsJsonObject("index").add("indexCategory", new JsonArray());
        MainActivity activity = launch();
        // Waiting for the top apps shows the rest of the page still loads when there are no
        // categories.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.home_top_apps)).getChildCount() > 0);
        ViewPager pages = activity.findViewById(R.id.home_short_view).findViewById(R.id.view_pager);
        assertEquals(0, pages.getAdapter().getCount());
    }

    @Test
    public void switchesBetweenTheTabsAndTheMainVenuePage() {
        // With this switch set to 1, home opens on the web view instead of the native tabs.
        home().getAsJsonObject("main_venue").addProperty("appMainVenueSwitch", 1);
        MainActivity activity = launch();
        View htmlView = activity.findViewById(R.id.comm_html_view);
        waitFor(htmlView::isShown);
        assertEquals(View.GONE, tabs(activity).getVisibility());
        assertEquals("https://appweb.shop.example/#/mainVenue",
                shadowOf((android.webkit.WebView) ((ViewGroup) htmlView).getChildAt(0)).getLastLoadedUrl());

        // home_check_native and home_check_html switch between the native tabs and the web page.
        // The web view is hidden, not dropped, so switching back shows it again.
        activity.findViewById(R.id.home_check_native).performClick();
        assertEquals(View.GONE, htmlView.getVisibility());
        assertTrue(tabs(activity).isShown());
        assertEquals("主会场", text(activity.findViewById(R.id.home_check_html)));
        activity.findViewById(R.id.home_check_html).performClick();
        assertTrue(htmlView.isShown());
    }

    @Test
    public void asksToChangeAWeakPassword() {
        // Saving a token before launch makes the activity start logged in as the seeded account.
        // The server reports that account's password as weak, which brings up the dialog.
        AppConfig.saveToken("seed-token-shop001");
        MainActivity activity = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        View change = find(popup.getWindow().getDecorView(), "立即修改");
        assertTrue(find(popup.getWindow().getDecorView(), "您的密码过于简单，请尽快修改密码") != null);
        assertEquals(ForgetActivity.class.getName(), clickAndGetStarted(activity, change).getComponent().getClassName());
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given text exactly. Returns null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(text(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheSectionsAndPagesTheRecommendedGoods() {
        // Thirty copies of goods entry 2, with ids 1000 to 1029, make the first recommended page
        // hold exactly 30 rows.
        for (int id = 1000; id < 1030; id++) {
            JsonObject goods = serverRule.server().state().getAsJsonArray("goods").get(2).getAsJsonObject().deepCopy();
            goods.addProperty("id", id);
            serverRule.server().state().getAsJsonArray("goods").add(goods);
        }
        AppConfig.saveToken("seed-token-shop001");
        MainActivity activity = launch();
        RecyclerView recommended = activity.findViewById(R.id.home_butlist_view).findViewById(R.id.tjbut_re);
        waitFor(() -> recommended.getAdapter().getItemCount() == 30);
        assertTrue(activity.findViewById(R.id.home_banner_view).isShown());
        assertEquals("新客首单满199减20", text(((ViewFlipper) ((ViewGroup) activity.findViewById(R.id.home_quee_view)).getChildAt(0)).getChildAt(0)));
        assertEquals("感冒用药", text(activity.findViewById(R.id.home_short_view).findViewById(R.id.re_tname)));
        assertEquals("阿莫西林胶囊", text(activity.findViewById(R.id.home_fc_view).findViewById(R.id.zxli_name)));
        for (int id : new int[]{R.id.home_wdow_view, R.id.home_ms_view, R.id.home_actl_view, R.id.home_prom_view, R.id.home_brand_view}) {
            assertTrue(activity.findViewById(id).isShown());
        }

        SmartRefreshLayout refresh = activity.findViewById(R.id.home_new_refresh);
        // Each pass sets off one action and waits for its row count. The refresh shows only the
        // first page again, so the count drops from 36 to 30 before the next load more brings it
        // back to 36.
        for (int shown : new int[]{36, 30, 36}) { // more, a pull to refresh, more again
            if (shown == 30) {
                refresh.autoRefresh();
            } else {
                refresh.autoLoadMore();
            }
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the animations run on the clock
                return recommended.getAdapter().getItemCount() == shown;
            });
            // Lets the header or footer animation finish before the next pass starts another
            // refresh or load.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        // The click goes to the parent of the ad image in the brand window.
        View brandWindow = ((ViewGroup) activity.findViewById(R.id.home_wdow_view).findViewById(R.id.home_ad_img).getParent());
        assertEquals(NewBrandActivity.class.getName(), clickAndGetStarted(activity, brandWindow).getComponent().getClassName());
    }

    /**
     * A fixed phone screen gives the list a real layout, so the touch below has real coordinates
     * to hit.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void opensTheGoodsDetailWhenARecommendedRowIsTappedWhereItsNameShows() {
        AppConfig.saveToken("seed-token-shop001");
        MainActivity activity = launch();
        RecyclerView recommended = activity.findViewById(R.id.home_butlist_view).findViewById(R.id.tjbut_re);
        waitFor(() -> recommended.getChildCount() > 0);
        TextView name = recommended.getChildAt(0).findViewById(R.id.regmn_name);
        assertEquals("阿莫西林胶囊", text(name));
        // Scrolls the name view into view so that the touch lands on it.
        name.requestRectangleOnScreen(new Rect(0, 0, name.getWidth(), name.getHeight()), true); // the user scrolls to it
        shadowOf(Looper.getMainLooper()).idle();

        int[] at = new int[2];
        name.getLocationInWindow(at);
        // The centre of the name view in window coordinates. Dispatching through the decor view
        // makes the event go through hit testing, unlike performClick.
        float x = at[0] + name.getWidth() / 2f, y = at[1] + name.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the gesture is a
        // tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 101 is the id of the first recommended goods, the row whose name was checked above.
        assertEquals(101, detail.getIntExtra("goodsId", 0));
    }

    @Test
    public void claimsTheHomeRedPacket() {
        AppConfig.saveToken("seed-token-shop001");
        MainActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.home_hb_lyout).isShown());
        activity.findViewById(R.id.home_hb_img).performClick();
        waitFor(() -> "红包领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.home_hb_lyout).getVisibility());
        assertTrue(home().getAsJsonObject("red_packets").getAsJsonObject("1").has("claimed"));
    }

    @Test
    public void saysSoWhenTheRedPacketShownWasClaimedMeanwhile() {
        AppConfig.saveToken("seed-token-shop001");
        MainActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.home_hb_lyout).isShown());
        // The write happens while this thread holds the state object's lock, so it does not
        // interleave with other code that locks the same object.
        synchronized (serverRule.server().state()) { // claimed elsewhere, e.g. on another phone
            home().getAsJsonObject("red_packets").getAsJsonObject("1").addProperty("claimed", true);
        }
        activity.findViewById(R.id.home_hb_img).performClick();
        // The packet on screen can no longer be claimed, so the app answers with a toast instead.
        waitFor(() -> "没有可领取的红包".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsAGoodsPagePerTopTabAndOpensTheCategoryGridAndTheHotGoods() {
        MainActivity activity = launch();
        // The first fragment of the activity's manager is taken to be the home tab.
        HomeFragment homeFragment = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        List<RecyclerView> lists = new ArrayList<>();
        for (int tab = 1; tab <= 3; tab++) {
            // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the
            // position. Positions 1 to 3 are the goods tabs after the recommended tab at 0.
            View page = homeFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
            lists.add(findList(page));
        }
        // The counts 3, 2 and 2 match the name lists checked below, so the assertions run only
        // after all three tabs have loaded.
        waitFor(() -> lists.get(0).getAdapter().getItemCount() == 3 && lists.get(1).getAdapter().getItemCount() == 2
                && lists.get(2).getAdapter().getItemCount() == 2);
        assertEquals(List.of("阿莫西林胶囊", "维生素C片", "感冒灵颗粒"), names(lists.get(0)));
        assertEquals(List.of("布洛芬缓释胶囊", "感冒灵颗粒"), names(lists.get(1)));
        assertEquals(List.of("阿莫西林胶囊", "布洛芬缓释胶囊"), names(lists.get(2)));

        // The click goes to the parent of the category name view.
        View category = (View) activity.findViewById(R.id.home_short_view).findViewById(R.id.re_tname).getParent();
        Intent categoryList = clickAndGetStarted(activity, category);
        assertEquals(GoodsListActivity.class.getName(), categoryList.getComponent().getClassName());
        assertEquals("感冒用药", categoryList.getStringExtra("title"));
        // cateParentId 5 here and specialDistrictId 29 below come from the server's category and
        // district data.
        assertEquals(5, ((GoodsWords) categoryList.getSerializableExtra("goodsWords")).cateParentId);

        Intent district = clickAndGetStarted(activity, activity.findViewById(R.id.home_fc_view).findViewById(R.id.zxli_lyout));
        assertEquals(DiyListActivity.class.getName(), district.getComponent().getClassName());
        assertEquals(29, ((PostDiy) district.getSerializableExtra("postDiy")).specialDistrictId);
    }

    @Test
    public void aTopTabLoadsAllItsGoodsPageByPageAndStartsOverOnAPull() {
        JsonArray goods = serverRule.server().state().getAsJsonArray("goods");
        // Adds 63 copies of goods 0, with ids 1000 to 1062, to package "1", which tab 1 shows.
        // With pages of 30, the loads show 30, then 60, then 66, so the package held 3 goods
        // before.
        for (int id = 1000; id < 1063; id++) {
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", id);
            goods.add(copy);
            home().getAsJsonObject("packages").getAsJsonArray("1").add(id);
        }
        MainActivity activity = launch();
        HomeFragment homeFragment = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = findList(homeFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView());
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        for (int shown : new int[]{60, 66}) {
            refresh.autoLoadMore();
            waitFor(() -> list.getAdapter().getItemCount() == shown);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer's animation
        }
        // A pull to refresh starts again from the first page, so the count goes from 66 back to
        // 30.
        refresh.autoRefresh();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the header's animation runs on the clock
            return list.getAdapter().getItemCount() == 30;
        });
    }

    /**
     * Returns the list of the first BaseLitsViewGroup found depth-first, or null when the tree has
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof BaseLitsViewGroup) {
            return ((BaseLitsViewGroup) view).getRecy();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheLoggedInStateOnceTheUserLogsInAndTheUnreadCountEachTimeHomeIsShown() throws Exception {
        // The controller is kept so that a new intent can be delivered to this logged-out activity
        // later.
        ActivityController<MainActivity> loggedOut = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> tabs(loggedOut.get()).getTabCount() == 4);
        // logIn returns the class name of the activity started after logging in, which must be
        // MainActivity.
        assertEquals(MainActivity.class.getName(), Accounts.logIn("shop001", "123456"));
        // Delivering the new intent makes the logged-out activity finish. The MainActivity that
        // log-in started is then opened from the next started intent.
        loggedOut.newIntent(new Intent(loggedOut.get(), MainActivity.class)); // as the log-in screen starts it again
        assertTrue(loggedOut.get().isFinishing());
        MainActivity activity = Accounts.open(MainActivity.class, Accounts.nextStarted());
        waitFor(() -> tabs(activity).getTabCount() == 4 && activity.findViewById(R.id.home_hb_lyout).isShown());
        // The badge is the second child of home_top_right's parent, and its count is read from its
        // private field number by reflection.
        View badge = ((ViewGroup) activity.findViewById(R.id.home_top_right).getParent()).getChildAt(1);
        Field number = badge.getClass().getDeclaredField("number");
        number.setAccessible(true);
        for (int unread : new int[]{3, 5}) {
            // proposal is set to unread minus 3, so the other unread counts on the server add up
            // to 3. A proposal of 0 gives 3 unread and a proposal of 2 gives 5.
            home().getAsJsonObject("unread_messages").getAsJsonObject("1").addProperty("proposal", unread - 3);
            // Leaving for tab 3 and coming back to tab 0 shows home again, which reloads the
            // unread count.
            activity.selectTab(3);
            activity.selectTab(0);
            waitFor(() -> {
                try {
                    return number.getInt(badge) == unread;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void aLoggedOutUserMeetsTheLogInScreenForTheCartAndAGoodsDetail() {
        MainActivity activity = launch();
        HomeFragment homeFragment = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = findList(homeFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView());
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        ((ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), Accounts.nextStarted().getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.home_new_refresh).isShown());

        // Routing to the cart path starts CartActivity. Once opened, it in turn starts the log-in
        // screen.
        UrlRouter.routeUrl(activity, "/nativeApp/cart");
        CartActivity cart = Accounts.open(CartActivity.class, Accounts.nextStarted());
        assertEquals(LoginActivity.class.getName(), Accounts.nextStarted().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.regmn_lyout).performClick();
        GoodsDetailActivity detail = Accounts.open(GoodsDetailActivity.class, Accounts.nextStarted());
        assertEquals(LoginActivity.class.getName(), Accounts.nextStarted().getComponent().getClassName());
        // Both the cart and the goods detail finish after sending the user to log in.
        assertTrue(cart.isFinishing() && detail.isFinishing());
    }
}
