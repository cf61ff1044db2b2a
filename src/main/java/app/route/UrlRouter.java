/*
 * Turns in-app link strings into native screen launches and applies a fixed set of options to
 * WebViews. routeUrl checks the URL against a sequence of substring markers, and the first marker
 * found decides which activity starts. Any values that screen needs (type, id, index, groupId,
 * keywords) are cut straight out of the string or read through PageRouter.parseParams. The integer
 * it returns tells the caller whether the link was taken. configureWebView has no link to routing:
 * it only changes the WebView passed in, plus the app-wide web debugging switch.
 */
package app.route;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
import com.renratia.ygw.tools.GoodsWordsFactory;
import com.renratia.ygw.tools.PageRouter;
import com.renratia.ygw.ui.activits.CartActivity;
import com.renratia.ygw.web.CommonWebActivity;

import event.EventReporter;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Stateless holder of static helpers; it keeps no fields, so both methods can be called from
 * anywhere without setup.
 */
public class UrlRouter {

    /**
     * Returns 0 when the URL is empty, matches no marker, or makes a parse throw; 2 only for the
     * login marker; and 1 whenever a branch has handled the link, which is normally by starting a
     * screen. Matching uses contains, so a marker can sit anywhere in the string, host and scheme
     * are ignored, and branch order decides every overlap.
     */
    public static int routeUrl(Context context, String url) {
        // 空URL不处理
        if (TextUtils.isEmpty(url))
            return 0;

        // The outer catch turns any unexpected exception from a branch, such as a failed parse in
        // the wheel branch, into a 0 result instead of letting it reach the caller.
        try {
            if (url.contains("/login")) {
                // 登录
                LoginActivity.start(context, 1);
                // The distinct value 2 lets callers treat a login redirect differently from an
                // ordinary page open.
                return 2;
            } else if (url.contains("/nativeApp/cart")) {
                // 打开购物车页
                CartActivity.start(context);
                return 1;
            } else if (url.contains("/nativeApp/personal")) {
                // 打开我的页
                MainActivity.start(context, 3);
                return 1;
            } else if (url.contains("/nativeApp/order")) {
                // 订单列表
                OrderMangerActivity.start(context, 0);
                return 1;
            } else if (url.contains("/nativeApp/assets?type=")) {
                // 资产页，type 指定页签
                try {
                    // The 23 added below is the length of the "/nativeApp/assets?type=" marker, so
                    // the type value starts right after it.
                    int idx = url.indexOf("/nativeApp/assets?type=");
                    if (idx < 0)
                        return 0;

                    // The search for "&" starts at the marker, so an "&" earlier in the URL is
                    // ignored, and a result above 0 means the value is followed by more
                    // parameters. Example: "/nativeApp/assets?type=3&x=1" gives idx 0 and idx2 24,
                    // so substring(23, 24) is "3" and the assets page opens on tab 3.
                    int idx2 = url.indexOf("&", idx);
                    int type = 0;
                    if (idx2 > 0) {
                        // trim lets values with stray spaces such as " 3 " still parse, but a
                        // non-numeric value throws and falls to the catch below.
                        String sType = url.substring(idx + 23, idx2).trim();
                        type = Integer.parseInt(sType);
                    } else {
                        // With no "&" the value runs to the end of the string, so
                        // "/nativeApp/assets?type=5" yields 5.
                        String sType = url.substring(idx + 23).trim();
                        type = Integer.parseInt(sType);
                    }

                    MeansActivity.start(context, type);
                    return 1;
                } catch (Exception e) {
                    // A missing or non-numeric type means no page opens and the link reports 0.
                    return 0;
                }
            } else if (url.contains("/nativeApp/wallet/redPacket")) {
                // 打开红包
                MeansActivity.start(context, 5);
                return 1;
            } else if (url.contains("/nativeApp/IntegralRecord")) {
                // 打开积分
                MeansActivity.start(context, 2);
                return 1;
            } else if (url.contains("/nativeApp/GoldCoin")) {
                // 打开金币
                MeansActivity.start(context, 7);
                return 1;
            } else if (url.contains("/nativeApp/ExplosiveGold")) {
                // 爆金币
                MeansActivity.start(context, 4);
                return 1;
            } else if (url.contains("/nativeApp/mySign")) {
                // 签到
                CommonWebActivity.start(context, "签到", "https://appweb.shop.example/#/mySign");
                return 1;
            } else if (url.contains("/nativeApp/couponCenter")) {
                // 优惠券
                MeansActivity.start(context, 8);
                return 1;
            }else if (url.contains("/skillArea")){
                // 限时秒杀
                try {
                    // The id is taken from the URL by PageRouter.parseId; if that throws, the
                    // seckill page still opens, just without an id.
                    SeckillActivity.startWithId(context, PageRouter.parseId(url));
                }
                catch (Exception e){
                    SeckillActivity.start(context);
                }
                return 1;
            }else if (url.contains("/ladderArea")){
                // 阶梯价
                LadderActivity.start(context);
                return 1;
            }else if (url.contains("/couponsCenter")){
                // 领券中心
                CouponActivity.start(context);
                return 1;
            }else if (url.contains("/discountNormal")){
                // 普通折扣
                PromotionsAreaActivity.start(context, "discountNormal");
                return 1;
            }else if (url.contains("/discountActivity")){
                // 折扣活动
                PromotionsAreaActivity.start(context, "discountActivity");
                return 1;
            }else if (url.contains("/rechangePackage")){
                // 充值套餐
                DepositActivity.start(context);
                return 1;
            }
            else if (url.contains("/promotionArea")) {
                // 促销专区
                DiscountActivity.start(context);
                return 1;
            } else if (url.contains("/epidemicArea")) {
                // 抗疫专区
                GoodsListActivity.start(context, "抗疫专区", GoodsWordsFactory.createCustomizedLabel6());
                return 1;
            } else if (url.contains("/promotionPage")) {
                // 大促
                NewPromActivity.start(context);
                return 1;
            } else if (url.contains("/nativeApp/qualificationToUpload")) {
                // 上传资质
                QualAddActivity.launch(context);
                return 1;
            } else if (url.contains("/nativeApp/goodsDetails?id=")) {
                // 打开商品详情页 goodsDetails?id=5701
                try {
                    // 27 is the length of "/nativeApp/goodsDetails?id=", so for
                    // "/nativeApp/goodsDetails?id=5701" the substring from idx + 27 is "5701". No
                    // trim is applied, so surrounding spaces make parseInt throw.
                    int idx = url.indexOf("/nativeApp/goodsDetails?id=");
                    if (idx < 0)
                        return 0;

                    int goodsId = 0;
                    int idx2 = url.indexOf("&", idx);
                    if (idx2 > 0) {
                        String sGoodsId = url.substring(idx + 27, idx2);
                        goodsId = Integer.parseInt(sGoodsId);
                    } else {
                        String sGoodsId = url.substring(idx + 27);
                        goodsId = Integer.parseInt(sGoodsId);
                    }

                    GoodsDetailActivity.start(context, goodsId);
                    return 1;
                } catch (Exception e) {
                    return 1;
                }
            } else if (url.contains("/nativeApp/goodsList")) {
                // 商品列表页面 /nativeApp/goodsList?categoryName=%E6%9C%AA%E5%88%86%E7%B1%BB&categoryId=0&title=%E4%BB%8A%E6%97%A5%E7%A7%92%E6%9D%80&isOffer=0&isCombinationBuy=0&isFullGift=0
                try {
                    int idx = url.indexOf("/nativeApp/goodsList");
                    if (idx >= 0) {
                        // Only the part from the marker onward is handed to
                        // PageRouter.parseGoodsWords, so any prefix such as a host or scheme is
                        // dropped before the query is parsed.
                        GoodsWords goodsWords = PageRouter.parseGoodsWords(url.substring(idx));
                        if (goodsWords != null) {
                            String goodsTitle = goodsWords.title;
                            // A missing title becomes an empty string; otherwise the title is
                            // percent-decoded here before it is shown as the list heading.
                            if (goodsTitle == null)
                                goodsTitle = "";
                            else
                                goodsTitle = URLDecoder.decode(goodsTitle);

                            GoodsListActivity.start(context, goodsTitle, goodsWords);
                        }
                    }

                    return 1;
                } catch (Exception e) {
                    return 0;
                }
            } else if (url.contains("/nativeApp/cart")) {
                // 购物车
                CartActivity.start(context);
                return 1;
            } else if (url.contains("/nativeApp/personal")) {
                // 我的主页
                MainActivity.start(context, 3);
                return 1;
            } else if (url.contains("/nativeApp/order")) {
                // 订单列表页
                OrderMangerActivity.start(context, 0);
                return 1;
            } else if (url.contains("/discountNormal")) {
                // 普通折扣页
                PromotionsAreaActivity.start(context, "discountNormal");
                return 1;
            } else if (url.contains("/discountActivity")) {
                // 打折页面
                PromotionsAreaActivity.start(context, "discountActivity");
                return 1;
            } else if (url.contains("/nativeApp/goodsList")) {
                // 商品列表
                GoodsWords goodsWords = PageRouter.parseGoodsWords(url);
                if (goodsWords != null)
                    GoodsListActivity.start(context, goodsWords.title, goodsWords);
                else
                    GoodsListActivity.start(context, "商品列表", new GoodsWords());
                return 1;
            } else if (url.contains("/brandArea")) {
                // 品牌专区
                NewBrandActivity.start(context);
                return 1;
            } else if (url.contains("/replacement")){
                // 换购
                ExcListActivity.start(context);
                return 1;
            } else if (url.contains("/nativeApp/search")) {
                // 搜索
                HuntNewActivity.start(context);
                return 1;
            } else if (url.contains("/nativeApp/web?url=")) {
                // 跳转网页 /nativeApp/web?url=https://page.example/
                try {
                    // 19 is the length of "/nativeApp/web?url=", so everything after it up to the
                    // next "&" becomes the page to load.
                    int idx = url.indexOf("/nativeApp/web?url=");
                    if (idx < 0)
                        return 0;

                    String strUrl = null;
                    int idx2 = url.indexOf("&", idx);
                    if (idx2 > 0) {
                        strUrl = url.substring(idx + 19, idx2);
                    } else {
                        strUrl = url.substring(idx + 19);
                    }

                    CommonWebActivity.start(context, strUrl);
                    return 1;
                } catch (Exception e) {
                    return 1;
                }
            } else if (url.contains("/nativeApp/home")) {
                // 主页，index 为页签下标
                try {
                    int index = 0;
                    // index picks the main-screen tab; a missing, empty or non-numeric value
                    // leaves it at 0, for example "?index=abc" opens tab 0.
                    HashMap<String, String> Params = PageRouter.parseParams(url);
                    if (Params != null && !TextUtils.isEmpty(Params.get("index"))) {
                        try {
                            index = Integer.parseInt(Params.get("index"));
                        } catch (Exception e) {
                            index = 0;
                        }
                    }

                    // If building or starting the screen throws, the catch below starts tab 0
                    // instead, so this branch reports 1 in both cases.
                    MainActivity.start(context, index);
                } catch (Exception e) {
                    // 默认首页
                    MainActivity.start(context, 0);
                    return 1;
                }
                return 1;
            } else if (url.contains("/refreshShopCar")) {
                // 通知刷新购物车
                EventReporter.send(332133);
                return 1;
            } else if (url.contains("/videoList")) {
                // 短视频列表
                VideoListActivity.start(context);
                return 1;
            } else if (url.contains("/commPack")) {
                // 组合套
                ComActivity.start(context);
                return 1;
            } else if (url.contains("/borderGoods")) {
                // 展示商品
                ShowGoodsActivity.start(context);
                return 1;
            } else if (url.contains("/newPerson")) {
                // 新人专区
                NewPersActivity.start(context);
                return 1;
            } else if (url.contains("/chineseHerb")) {
                // 中药材
                ChineseHerbActivity.start(context);
                return 1;
            } else if (url.contains("/newPromotion")) {
                // 营销专区
                HashMap<String, String> Params = PageRouter.parseParams(url);
                int id = 0;
                if (Params != null && !TextUtils.isEmpty(Params.get("id"))) {
                    try {
                        id = Integer.parseInt(Params.get("id"));
                    } catch (Exception e) {
                        id = 0;
                    }
                }
                ZoneAllActivity.start(context, id);
                return 1;
            } else if (url.contains("/diyZone")) {
                // 自定义专区
                HashMap<String, String> Params = PageRouter.parseParams(url);
                // groupId becomes the zone id and the title parameter is used as given; when
                // either is absent the ZoneTitleBean keeps its default for that field.
                ZoneTitleBean zoneTitle = new ZoneTitleBean();
                if (Params != null && !TextUtils.isEmpty(Params.get("groupId"))) {
                    try {
                        zoneTitle.id = Integer.parseInt(Params.get("groupId"));
                    } catch (Exception e) {

                    }
                }
                if (Params != null && !TextUtils.isEmpty(Params.get("title"))) {
                    try {
                        zoneTitle.title = Params.get("title");
                    } catch (Exception e) {

                    }
                }
                // The url field carries a zone tag rather than a web address; each zone branch
                // below sets its own tag and a fixed title for the shared ZoneApartActivity.
                zoneTitle.url = "diyZone";
                ZoneApartActivity.start(context, zoneTitle);
                return 1;
            } else if (url.contains("/specialZone")) {
                // 特价专区
                HashMap<String, String> Params = PageRouter.parseParams(url);
                ZoneTitleBean zoneTitle = new ZoneTitleBean();
                if (Params != null && !TextUtils.isEmpty(Params.get("groupId"))) {
                    try {
                        zoneTitle.id = Integer.parseInt(Params.get("groupId"));
                    } catch (Exception e) {

                    }
                }
                // The title here is fixed, so any title parameter in the link is ignored and only
                // groupId is read.
                zoneTitle.url = "specialZone";
                zoneTitle.title = "特价专区";
                ZoneApartActivity.start(context, zoneTitle);
                return 1;
            } else if (url.contains("/mzZone")) {
                // 买赠
                HashMap<String, String> Params = PageRouter.parseParams(url);
                ZoneTitleBean zoneTitle = new ZoneTitleBean();
                if (Params != null && !TextUtils.isEmpty(Params.get("groupId"))) {
                    try {
                        zoneTitle.id = Integer.parseInt(Params.get("groupId"));
                    } catch (Exception e) {

                    }
                }
                zoneTitle.url = "mzZone";
                zoneTitle.title = "买赠专区";
                ZoneApartActivity.start(context, zoneTitle);
                return 1;
            } else if (url.contains("/useCoupon")) {
                // 用券专区
                ZoneTitleBean zoneTitle = new ZoneTitleBean();
                zoneTitle.url = "useCoupon";
                zoneTitle.title = "用券专区";
                ZoneApartActivity.start(context, zoneTitle);
                return 1;
            } else if(url.contains("/groupZone") && !url.contains("keywords=")){
                // 拼团专区
                ZoneTitleBean zoneTitle = new ZoneTitleBean();
                zoneTitle.url = "groupZone";
                zoneTitle.title = "拼团专区";
                ZoneApartActivity.start(context, zoneTitle);
                return 1;
            } else if(url.contains("/groupZone")){
                // 拼团专区
                HashMap<String, String> Params = PageRouter.parseParams(url);
                ZoneTitleBean zoneTitle = new ZoneTitleBean();
                zoneTitle.url = "groupZone";
                zoneTitle.title = "拼团专区";
                if (Params != null && !TextUtils.isEmpty(Params.get("keywords"))) {
                    try {
                        zoneTitle.keyword = Params.get("keywords");
                    } catch (Exception e) {

                    }
                }
                ZoneApartActivity.start(context, zoneTitle);
                return 1;
            } else if (url.contains("/combZone")) {
                // 组合购专区
                ZoneTitleBean zoneTitle = new ZoneTitleBean();
                zoneTitle.url = "combZone";
                zoneTitle.title = "组合购专区";
                ZoneApartActivity.start(context, zoneTitle);
                return 1;
            } else if (url.contains("/specialDistrictList")) {
                // 特殊活动专区
                HashMap<String, String> Params = PageRouter.parseParams(url);
                // The id parameter fills specialDistrictId on a fresh PostDiy; a missing or
                // non-numeric id leaves the field at its default.
                PostDiy diy = new PostDiy();
                if (Params != null && !TextUtils.isEmpty(Params.get("id"))) {
                    try {
                        diy.specialDistrictId = Integer.parseInt(Params.get("id"));
                    } catch (Exception e) {

                    }
                }
                DiyListActivity.start(context, diy);
                return 1;
            } else if (url.contains("/points2bonus")) {
                // 积分兑换红包
                ReadPackActivity.start(context);
                return 1;
            } else if (url.contains("/points2coupon")) {
                // 积分兑换优惠券
                DuihuanCouponActivity.start(context);
                return 1;
            } else if (url.contains("/recharge")) {
                // 充值
                RechargeActivity.start(context);
                return 1;
            } else if (url.contains("/fullGift")) {
                // 满就送
                FullListActivity.start(context);
                return 1;
            } else if (url.contains("/wheel?type=")) {
                // 转盘，type 指定转盘类型
                int idx = url.indexOf("/wheel?type=");
                if (idx < 0)
                    return 0;

                int type = 0;
                int idx2 = url.indexOf("&", idx);
                if (idx2 > 0) {
                    String sType = url.substring(idx + 12, idx2);
                    // This branch has no catch of its own, so a non-numeric type throws to the
                    // outer catch and the method returns 0 without opening anything.
                    type = Integer.parseInt(sType.trim());
                } else {
                    String sType = url.substring(idx + 12);
                    type = Integer.parseInt(sType.trim());
                }
                // Unlike the "/turntable" branch below, which always opens type 3, this one opens
                // whatever wheel type the link names.
                WheelActivity.start(context, type);
                return 1;
            } else if (url.contains("/turntable")) {
                // 转盘
                WheelActivity.start(context, 3);
                return 1;
            } else if (url.contains("/shortVideo")) {
                // 直播列表
                LiveListActivity.start(context);
                return 1;
            } else if (url.contains("/bonusRain")) {
                // 红包雨
                RedLuckyActivity.start(context);
                return 1;
            } else if (url.contains("/couponPackage") && !url.contains("/couponPackageOrder")) {
                // 优惠券包
                CouponShopActivity.start(context);
                return 1;
            } else if (url.contains("/couponPackageOrder")) {
                // 进入优惠券包订单页面
                CouponOrderActivity.start(context);
                return 1;
            } else if (url.contains("/giftRecords")) {
                // 中奖列表
                WinListActivity.start(context);
                return 1;
            } else if (url.contains("/rebateArea")) {
                // 返利凑单
                FanliCoudanListActivity.start(context);
                return 1;
            } else if (url.contains("/vipGoodsList")) {
                // 会员商品
                VipListActivity.start(context);
                return 1;
            } else if (url.contains("/vipRights")) {
                // 会员权益
                VipRightActivity.start(context);
                return 1;
            } else if (url.contains("/newBuymember")) {
                // 开通会员福利
                WelfareConfigActivity.start(context);
                return 1;
            } else if (url.contains("/receiveRedPacket")) {
                // 领红包页面
                RecPackActivity.start(context);
                return 1;
            } else if (url.contains("/video2bonus")) {
                // 看视频得奖励
                GoodsLiveActivity.start(context);
                return 1;
            } else {
                // No marker matched, so nothing is started and the caller gets 0.
                return 0;
            }
        } catch (Exception e) {
            // Any exception that escapes a branch ends here, so routeUrl never throws to its
            // caller.
            return 0;
        }
    }

    /**
     * 配置WebView参数
     */
    public static void configureWebView(WebView mWebView) {

        // 仅可调试的构建开启网页调试
        boolean debuggable = (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The debuggable flag comes from the app's own manifest flags, so remote inspection of web
        // contents is on in debuggable builds only. The setting is static and covers every WebView
        // in the process; the guard keeps it to devices at API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }

        // 缓存Cache相关设置
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Application cache is switched off, so the size limit on the next line takes no effect
        // while it stays off; ordinary HTTP caching under LOAD_DEFAULT still applies.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);

        // 界面相关
        mWebView.getSettings().setDomStorageEnabled(true);
        // Wide viewport together with overview mode makes pages honor their viewport meta tag and
        // start zoomed out to fit the screen width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // Hardware layer rendering; together with the high render priority below it favors drawing
        // speed for web content.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 启用JS
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Scripts may run but cannot open new windows on their own; window.open only works from a
        // user gesture.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollbarOverlay(false); //垂直滚动条不覆盖内容

        // 滚动条样式
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // TEXT_AUTOSIZING exists from API 19, so older devices fall back to the NORMAL layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        mWebView.getSettings().setBuiltInZoomControls(false); // 不使用内置缩放控件
        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load HTTP subresources such as images and scripts instead of
            // blocking them.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } else {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 通过反射再次设置调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Calls setWebContentsDebuggingEnabled a second time through reflection with the same
            // debuggable flag; any failure during lookup or invocation is swallowed, so this step
            // can never stop configuration.
            try {
                Class<?> clazz = Class.forName("android.webkit.WebView");
                // getMethod finds only public methods, and it throws rather than returning null
                // when the method is missing; the catch below absorbs that.
                Method method = clazz.getMethod("setWebContentsDebuggingEnabled", boolean.class);
                if (method != null) {
                    method.setAccessible(true);
                    // The receiver is null because the method is static on WebView.
                    method.invoke(null, debuggable);
                }
            } catch (Exception e) {
            }
        }

        // Making the view focusable lets it take focus so text fields in the page can receive
        // keyboard input.
        mWebView.setFocusable(true); // 可获取焦点
        // Keeps a cached bitmap of the drawn view, which the view's drawing cache methods can then
        // return.
        mWebView.setDrawingCacheEnabled(true); // 开启绘制缓存
    }
}
