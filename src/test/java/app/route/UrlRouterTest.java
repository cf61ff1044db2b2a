/*
 * Calls UrlRouter.routeUrl on a plain Robolectric activity and checks three things: the value
 * returned, the next activity started and that activity's extras. The route helper asserts the
 * return value (2 for the login screen, 1 otherwise) and the started class, then returns the
 * intent for further checks. Tests cover the table of links to screens, query parameters turned
 * into extras, a link that posts a LoginEvent instead of opening a screen, web addresses passed
 * through unchanged, and links answered 0 with nothing started.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.base.PostDiy;
import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.bean.home_bean.zone.ZoneTitleBean;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.main.page_home.brand.NewBrandActivity;
import com.renratia.ygw.main.page_home.chinese_herb.ChineseHerbActivity;
import com.renratia.ygw.main.page_home.combination.ComActivity;
import com.renratia.ygw.main.page_home.diy_room.DiyListActivity;
import com.renratia.ygw.main.page_home.exchange.ExcListActivity;
import com.renratia.ygw.main.page_home.fanli_list.FanliCoudanListActivity;
import com.renratia.ygw.main.page_home.full_list.FullListActivity;
import com.renratia.ygw.main.page_home.goods_list.GoodsListActivity;
import com.renratia.ygw.main.page_home.goods_live.GoodsLiveActivity;
import com.renratia.ygw.main.page_home.live.live_list.VideoListActivity;
import com.renratia.ygw.main.page_home.live_list.LiveListActivity;
import com.renratia.ygw.main.page_home.new_person.NewPersActivity;
import com.renratia.ygw.main.page_home.prom.NewPromActivity;
import com.renratia.ygw.main.page_home.show_goods.ShowGoodsActivity;
import com.renratia.ygw.main.page_home.wheel.WheelActivity;
import com.renratia.ygw.main.page_home.zone_all.ZoneAllActivity;
import com.renratia.ygw.main.page_home.zone_all.ZoneApartActivity;
import com.renratia.ygw.main.page_min.coupon_order.CouponOrderActivity;
import com.renratia.ygw.main.page_min.coupon_shop.CouponShopActivity;
import com.renratia.ygw.main.page_min.duihuan_coupon.DuihuanCouponActivity;
import com.renratia.ygw.main.page_min.duihuan_pack.ReadPackActivity;
import com.renratia.ygw.main.page_min.duihuan_pack.RecPackActivity;
import com.renratia.ygw.main.page_min.qual.QualAddActivity;
import com.renratia.ygw.main.page_min.recharge.RechargeActivity;
import com.renratia.ygw.main.page_min.red_lucky.RedLuckyActivity;
import com.renratia.ygw.main.page_min.vip.VipListActivity;
import com.renratia.ygw.main.page_min.vip.VipRightActivity;
import com.renratia.ygw.main.page_min.vip.welfare.WelfareConfigActivity;
import com.renratia.ygw.main.page_min.win_list.WinListActivity;
import com.renratia.ygw.module.activits.DiscountActivity;
import com.renratia.ygw.module.activits.LadderActivity;
import com.renratia.ygw.module.activits.PromotionsAreaActivity;
import com.renratia.ygw.module.activits.SeckillActivity;
import com.renratia.ygw.module.coupon.CouponActivity;
import com.renratia.ygw.module.goods.GoodsDetailActivity;
import com.renratia.ygw.module.hunt_list.HuntNewActivity;
import com.renratia.ygw.module.increment.DepositActivity;
import com.renratia.ygw.module.means.MeansActivity;
import com.renratia.ygw.module.order.OrderMangerActivity;
import com.renratia.ygw.ui.activits.CartActivity;
import com.renratia.ygw.web.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import event.LoginEvent;

/** UrlRouter.routeUrl: each in-app link opens its screen with its extras; a link it can't read is answered 0. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {
    /**
     * Built fresh in setUp, so intents started in one test are never seen by another.
     */
    private Activity activity;
    /**
     * Set by onEvent when EventBus delivers a LoginEvent to this test object.
     */
    private int posted;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The url is the assertion message, so a failing link names itself. getNextStartedActivity
     * removes the intent it returns, so each call sees only the intent its own link started. If a
     * link starts nothing, intent is null and the next line throws.
     */
    private Intent route(String url, Class<?> screen) {
        assertEquals(url, screen == LoginActivity.class ? 2 : 1, UrlRouter.routeUrl(activity, url));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void opensTheScreenOfEachLink() {
        // Each row pairs a link with the screen it must open. Paths work without a host. The last
        // row checks that a full https address ending in /login also reaches LoginActivity.
        Object[][] links = {
                {"/nativeApp/cart", CartActivity.class}, {"/nativeApp/mySign", CommonWebActivity.class},
                {"/ladderArea", LadderActivity.class}, {"/couponsCenter", CouponActivity.class},
                {"/rechangePackage", DepositActivity.class}, {"/promotionArea", DiscountActivity.class},
                {"/promotionPage", NewPromActivity.class}, {"/nativeApp/qualificationToUpload", QualAddActivity.class},
                {"/brandArea", NewBrandActivity.class}, {"/replacement", ExcListActivity.class},
                {"/nativeApp/search", HuntNewActivity.class}, {"/videoList", VideoListActivity.class},
                {"/commPack", ComActivity.class}, {"/borderGoods", ShowGoodsActivity.class},
                {"/newPerson", NewPersActivity.class}, {"/chineseHerb", ChineseHerbActivity.class},
                {"/points2bonus", ReadPackActivity.class}, {"/points2coupon", DuihuanCouponActivity.class},
                {"/recharge", RechargeActivity.class}, {"/fullGift", FullListActivity.class},
                {"/shortVideo", LiveListActivity.class}, {"/bonusRain", RedLuckyActivity.class},
                {"/couponPackage", CouponShopActivity.class}, {"/couponPackageOrder", CouponOrderActivity.class},
                {"/giftRecords", WinListActivity.class}, {"/rebateArea", FanliCoudanListActivity.class},
                {"/vipGoodsList", VipListActivity.class}, {"/vipRights", VipRightActivity.class},
                {"/newBuymember", WelfareConfigActivity.class}, {"/receiveRedPacket", RecPackActivity.class},
                {"/video2bonus", GoodsLiveActivity.class}, {"/skillArea", SeckillActivity.class},
                {"https://page.example/login", LoginActivity.class}};
        // Every row goes through route, so the loop stops at the first link that fails, and that
        // link's url is the failure message.
        for (Object[] link : links) {
            route((String) link[0], (Class<?>) link[1]);
        }
    }

    @Test
    public void handsTheLinksParametersToTheScreen() {
        // Links without parameters still carry fixed extras: /login gives type 1, personal gives
        // index 3, and order gives index 0. index is read with a default of -1, so the 0 is really
        // set.
        assertEquals(1, route("/login", LoginActivity.class).getIntExtra("type", 0));
        assertEquals(3, route("/nativeApp/personal", MainActivity.class).getIntExtra("index", -1));
        assertEquals(2, route("/nativeApp/home?index=2", MainActivity.class).getIntExtra("index", -1));
        assertEquals(0, route("/nativeApp/order", OrderMangerActivity.class).getIntExtra("index", -1));
        // Only type is read, and the extra from=h5 is ignored. The wallet, integral, coin, gold
        // and coupon paths each open MeansActivity with their own fixed type.
        assertEquals(3, route("/nativeApp/assets?type=3&from=h5", MeansActivity.class).getIntExtra("type", 0));
        assertEquals(5, route("/nativeApp/wallet/redPacket", MeansActivity.class).getIntExtra("type", 0));
        assertEquals(2, route("/nativeApp/IntegralRecord", MeansActivity.class).getIntExtra("type", 0));
        assertEquals(7, route("/nativeApp/GoldCoin", MeansActivity.class).getIntExtra("type", 0));
        assertEquals(4, route("/nativeApp/ExplosiveGold", MeansActivity.class).getIntExtra("type", 0));
        assertEquals(8, route("/nativeApp/couponCenter", MeansActivity.class).getIntExtra("type", 0));
        assertEquals(3, route("/skillArea?id=3", SeckillActivity.class).getIntExtra("id", 0));
        // Both discount paths open PromotionsAreaActivity. They differ only in the type string,
        // which equals the path name.
        assertEquals("discountNormal", route("/discountNormal", PromotionsAreaActivity.class).getStringExtra("type"));
        assertEquals("discountActivity", route("/discountActivity", PromotionsAreaActivity.class).getStringExtra("type"));
        assertEquals(5701, route("/nativeApp/goodsDetails?id=5701&from=h5", GoodsDetailActivity.class).getIntExtra("goodsId", 0));
        // b=1 is read as its own query parameter, so the address handed on stops before it.
        assertEquals("https://page.example/a", route("/nativeApp/web?url=https://page.example/a&b=1", CommonWebActivity.class).getStringExtra("url"));
        assertEquals(12, route("/newPromotion?id=12", ZoneAllActivity.class).getIntExtra("id", 0));
        // The DIY list receives id inside a serialized PostDiy rather than as a plain int extra.
        assertEquals(29, ((PostDiy) route("/specialDistrictList?id=29", DiyListActivity.class).getSerializableExtra("postDiy")).specialDistrictId);
        assertEquals(2, route("/wheel?type=2", WheelActivity.class).getIntExtra("type", 0));
        // /turntable takes no parameter and opens the wheel with type 3. /wheel takes its type
        // from the query.
        assertEquals(3, route("/turntable", WheelActivity.class).getIntExtra("type", 0));

        // /epidemicArea carries no parameters, so the title and customizedLabel 6 are both fixed
        // by the router.
        Intent epidemic = route("/epidemicArea", GoodsListActivity.class);
        assertEquals("抗疫专区", epidemic.getStringExtra("title"));
        assertEquals(6, ((GoodsWords) epidemic.getSerializableExtra("goodsWords")).customizedLabel);
        // The title arrives percent-decoded: the title extra equals the plain text asserted on the
        // next line.
        Intent goodsList = route("/nativeApp/goodsList?title=%E4%BB%8A%E6%97%A5%E7%A7%92%E6%9D%80&keyWords=%E6%84%9F%E5%86%92", GoodsListActivity.class);
        assertEquals("今日秒杀", goodsList.getStringExtra("title"));

        // Each row holds the link, then the expected zoneTitle url, id and title. A missing
        // groupId gives id 0. A missing title falls back to a fixed title per zone; only the first
        // row takes its title from the link.
        String[][] zones = {{"/diyZone?groupId=8&title=夏日", "diyZone", "8", "夏日"}, {"/specialZone?groupId=4", "specialZone", "4", "特价专区"},
                {"/mzZone?groupId=5", "mzZone", "5", "买赠专区"}, {"/useCoupon", "useCoupon", "0", "用券专区"},
                {"/groupZone?keywords=x", "groupZone", "0", "拼团专区"}, {"/combZone", "combZone", "0", "组合购专区"}};
        for (String[] zone : zones) {
            ZoneTitleBean zoneTitle = (ZoneTitleBean) route(zone[0], ZoneApartActivity.class).getSerializableExtra("zoneTitle");
            assertEquals(zone[1], zoneTitle.url);
            assertEquals(Integer.parseInt(zone[2]), zoneTitle.id);
            assertEquals(zone[3], zoneTitle.title);
        }
        // groupZone is routed a second time because the table never checks the keyword field,
        // which receives the keywords parameter.
        assertEquals("x", ((ZoneTitleBean) route("/groupZone?keywords=x", ZoneApartActivity.class).getSerializableExtra("zoneTitle")).keyword);
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        posted = event.code;
    }

    @Test
    public void asksTheCartToRefresh() {
        // The object is registered only around the routing call. Unregistering before the
        // assertions keeps this test off the default bus for later tests.
        EventBus.getDefault().register(this);
        assertEquals(1, UrlRouter.routeUrl(activity, "/refreshShopCar"));
        EventBus.getDefault().unregister(this);
        // A return of 1 with no activity started shows that this link is handled only by posting a
        // LoginEvent carrying this code.
        assertEquals(332133, posted);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensAWebLinkWhoseAddressItCannotReadAsItIs() {
        // An empty address and a still percent-encoded one both reach CommonWebActivity. Launching
        // that activity with the routed intent shows it loads the address exactly as given,
        // without decoding it.
        for (String url : new String[]{"", "https%3A%2F%2Fpage.example%2Fa"}) {
            Intent web = route("/nativeApp/web?url=" + url, CommonWebActivity.class);
            WebView page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get().findViewById(R.id.common_web_view);
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void answersZeroToALinkItCannotRead() {
        // null, an empty string, an unknown path and non-numeric type values all return 0. The
        // assertNull after the loop shows that no link in the loop queued any activity.
        for (String url : new String[]{null, "", "/nowhere", "/nativeApp/assets?type=x", "/wheel?type=x"}) {
            assertEquals(url, 0, UrlRouter.routeUrl(activity, url));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
