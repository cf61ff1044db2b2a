/*
 * Single shared entry point for the shop's data calls, each started asynchronously and answered
 * through integer result codes. Callers get those codes through their own ResultCallback, while
 * home-page style loads also notify the shared ViewChangeListener and EventReporter. Fetched data
 * is written into AppConfig or VipManager, so later reads see the latest server state. Three idle
 * flags stop a second home, salesman-home or unread-count request from starting while one is still
 * running. getHomePage chains into getHomePageYwy and getHomeZichan once the user info is saved.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.base.PageResult;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.cart_bean.CartRoot;
import com.renratia.ygw.bean.cart_bean.CartSiftBean;
import com.renratia.ygw.bean.common.OrderItem;
import com.renratia.ygw.bean.invo_bean.InvoBean;
import com.renratia.ygw.bean.min_bean.MinnData;
import com.renratia.ygw.bean.user_bean.AssetsBean;
import com.renratia.ygw.bean.user_bean.ConfigBean;
import com.renratia.ygw.bean.user_bean.XUserBean;
import com.renratia.ygw.bean.user_bean.YwyPhoneBean;
import com.renratia.ygw.bean.user_bean.YwyUserInfoBean;
import com.renratia.ygw.bean.vip_bean.VipInfo;
import com.renratia.ygw.bean.vip_bean.VipPopInfo;
import com.renratia.ygw.bean.vip_bean.WelfConfig;
import com.renratia.ygw.bean.ywy.BangItemBean;
import com.renratia.ygw.bean.ywy.GaikuangBean;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.bean.ywy.YwyBangRoot;
import com.renratia.ygw.main.page_min.invoice_manage.InvoMsgPop;
import com.renratia.ygw.main.page_min.vip.pop.VipPurchasePop;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.request.MallApiRequests;
import callback.ApiCallback;
import app.messagebadge.MessageCounts;
import config.AppConfig;
import event.EventReporter;
import callback.ResultCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.HttpParams;
import model.ApiResult;
import vip.VipManager;

public class MallDataManager {
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static MallDataManager instance;
    /**
     * Single listener slot shared by getHomePage and getYwyHomePage; it is replaced by
     * setOnViewChangeListener.
     */
    public ViewChangeListener listener;
    /**
     * True while no unread-count request is running; fetchUnreadCount clears it before sending and
     * onFinish sets it again.
     */
    private boolean unreadFetchIdle = true;
    /**
     * Cleared by getHomePage and restored in its onFinish; refreshHome reads it to skip
     * overlapping loads.
     */
    private boolean homeFetchIdle = true;
    /**
     * Same role as homeFetchIdle, but for getYwyHomePage and refreshYwyHome.
     */
    private boolean ywyFetchIdle = true;
    private int requestTimeout = 10000;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static MallDataManager getInstance() {
        if (instance == null) {
            instance = new MallDataManager();
        }
        return instance;
    }

    /**
     * Sends an empty CartSiftBean filter for the given warehouse. The callback hears 100 with the
     * CartRoot only when the code is 200 and the content is present. It hears nothing on any other
     * code or on an error, and because it is called without a null check it must be non-null.
     */
    public void loadCart(int warehouseId, com.renratia.ygw.tools.ResultCallback callback) {
        CartSiftBean siftBean = new CartSiftBean();
        MallApiRequests.cartBasketList(siftBean, warehouseId)
                .submit(new ApiCallback<ResponseData<CartRoot>>() {
                    // 使用匿名内部类调用
                    @Override
                    public void onSuccess(ResponseData<CartRoot> response) {
                        if (response.getCode() == 200 && response.getContent() != null) {
                            callback.onResult(100, response.getContent());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                    }
                });
    }

    public void loadConfig() {
        // Stores the server config through AppConfig on success. Failures and the finish hook are
        // left empty, so a failed load keeps whatever config is already saved.
        ApiClient.get("https://shop.example/api/common/getConfig", new ResultCallback<ApiResult<ConfigBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(Response<ApiResult<ConfigBean>> response) {
                AppConfig.saveConfig(response.body().content);
            }

            @Override
            public void onError(Response<ApiResult<ConfigBean>> error) {}
        });
    }

    /**
     * Sends start, end, type and limit from the search bean, and none of them may be null because
     * getWithParams stringifies each one. The callback gets 24 with the YwyBangRoot on success and
     * 25 from onFinish.
     */
    public void loadCustomerBuyList(PostSearchBean searchBean, com.renratia.ygw.tools.ResultCallback callback) {
        Map map = new HashMap();
        map.put("start", searchBean.start_time);
        map.put("end", searchBean.end_time);
        map.put("type", searchBean.address_type);
        map.put("limit", searchBean.limit);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/customer_buy_list", new ResultCallback<ApiResult<YwyBangRoot>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(25);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<YwyBangRoot>> response) {
                if (callback != null) {
                    callback.onResult(24, response.body().content);
                }
            }
        });
    }

    /**
     * On success the callback gets 20 with the first URL from the returned list, then 19. The
     * finish hook also reports 19 to EventReporter and the callback, and EventReporter gets 19 and
     * 20 on the success path as well.
     */
    public void uploadPicture(HttpParams params, com.renratia.ygw.tools.ResultCallback callback) {
        ApiClient.postWithParams(params, "https://shop.example/api/common/uploadPicture", new ResultCallback<ApiResult<List<String>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                EventReporter.send(19);
                if (callback != null) {
                    callback.onResult(19);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<List<String>>> response) {
                EventReporter.send(19);
                EventReporter.sendWithData(20, response.body().content.get(0));
                if (callback != null) {
                    callback.onResult(20, response.body().content.get(0));
                    callback.onResult(19);
                }
            }
        });
    }

    /**
     * The callback gets 1001 with the returned amount string followed by 1002 on success, and 1002
     * again from onFinish.
     */
    public void getFanliTotalAmount(com.renratia.ygw.tools.ResultCallback callback) {
        ApiClient.get("https://shop.example/api/rebate/totalAmount", new ResultCallback<ApiResult<String>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(1002);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<String>> response) {
                if (callback != null) {
                    callback.onResult(1001, response.body().content);
                    callback.onResult(1002);
                }
            }
        });
    }

    /**
     * The flag is cleared before sending so that refreshHome skips calls while this request is in
     * flight.
     */
    public void getHomePage(com.renratia.ygw.tools.ResultCallback callback) {
        homeFetchIdle = false;
        ApiClient.get("https://shop.example/api/user/info/myHomePage", new ResultCallback<ApiResult<XUserBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                // Runs on every outcome, so the flag is always restored and the listener and
                // EventReporter always hear 17.
                homeFetchIdle = true;
                EventReporter.send(17);
                // The field is copied to a local first, so the null check and the call use the
                // same listener even if it is replaced meanwhile.
                ViewChangeListener viewListener = listener;
                if (viewListener != null) {
                    viewListener.onViewChange(17);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<XUserBean>> response) {
                AppConfig.saveUserInfo(response.body().content);
                // the callback hears 17 once, when the salesman's phone is in too
                getHomePageYwy(callback);
                // Refreshes the stored assets with no callback, so this caller hears no extra
                // result code from it.
                getHomeZichan(null);
            }

            @Override
            public void onError(Response<ApiResult<XUserBean>> error) {
                // The chained salesman call never runs on this path, so the callback hears 17
                // directly.
                if (callback != null) {
                    callback.onResult(17);
                }
            }
        });
    }

    /**
     * Loads the salesman's username and mobile and writes only those two fields into the user bean
     * from AppConfig, then saves the whole bean back. When getHomePage calls it, this happens
     * after that method's saveUserInfo. The callback hears 17 from onFinish on every outcome.
     */
    public void getHomePageYwy(com.renratia.ygw.tools.ResultCallback callback) {
        ApiClient.get("https://shop.example/api/user/info/salesman", new ResultCallback<ApiResult<YwyPhoneBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(17);
                }
            }

            @Override
            public void onResultSuccess(Response<ApiResult<YwyPhoneBean>> response) {
                XUserBean bean = AppConfig.getInstance();
                bean.user_info.ywy_username = response.body().content.username;
                bean.user_info.ywy_mobile = response.body().content.mobile;
                AppConfig.saveUserInfo(bean);
            }
        });
    }

    /**
     * On success it stores the AssetsBean through AppConfig. The callback hears 17 from onFinish,
     * and getHomePage passes null here, so in that case nothing is reported.
     */
    public void getHomeZichan(com.renratia.ygw.tools.ResultCallback callback) {
        ApiClient.get("https://shop.example/api/user/assets/allAmount", new ResultCallback<ApiResult<AssetsBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(17);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<AssetsBean>> response) {
                AppConfig.saveAssets(response.body().content);
            }
        });
    }

    /**
     * The callback gets 18 with the InvoBean then 19 on success, and 19 from onFinish.
     */
    public void getInvoHttp(com.renratia.ygw.tools.ResultCallback callback) {
        ApiClient.get("https://shop.example/api/user/invoicing", new ResultCallback<ApiResult<InvoBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(19);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<InvoBean>> response) {
                if (callback != null) {
                    callback.onResult(18, response.body().content);
                    callback.onResult(19);
                }
            }
        });
    }

    /**
     * Same code pattern as getFanliTotalAmount: on success 1001 with the MinnData then 1002, and
     * 1002 from onFinish.
     */
    public void getMinnData(com.renratia.ygw.tools.ResultCallback callback) {
        ApiClient.get("https://shop.example/api/user/info/myHomePageApp", new ResultCallback<ApiResult<MinnData>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(1002);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<MinnData>> response) {
                if (callback != null) {
                    callback.onResult(1001, response.body().content);
                    callback.onResult(1002);
                }
            }
        });
    }

    /**
     * A 200 code saves the WelfConfig through AppConfig and then sends 1001 with it. Any other
     * code or a transport error sends 1003, so the callback hears exactly one code.
     */
    public void getVipConfig(com.renratia.ygw.tools.ResultCallback callback) {
        MallApiRequests.payConfig()
                .submit(new ApiCallback<ResponseData<WelfConfig>>() {
                    @Override
                    public void onSuccess(ResponseData<WelfConfig> response) {
                        if (response.getCode() == 200) {
                            AppConfig.saveVipConfig(response.getContent());
                            if (callback != null) {
                                callback.onResult(1001, response.getContent());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(1003);
                            }
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        if (callback != null) {
                            callback.onResult(1003);
                        }
                    }
                });
    }

    /**
     * A 200 code puts the VipInfo into VipManager and sends 1001 with it. Any other code or an
     * error sends 1002, unlike getVipConfig, which uses 1003 for failure.
     */
    public void getVipInfo(com.renratia.ygw.tools.ResultCallback callback) {
        MallApiRequests.vipInfo()
                .submit(new ApiCallback<ResponseData<VipInfo>>() {
                    @Override
                    public void onSuccess(ResponseData<VipInfo> response) {
                        if (response.getCode() == 200) {
                            VipManager.getInstance().setVipInfo(response.getContent());
                            if (callback != null) {
                                callback.onResult(1001, response.getContent());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(1002);
                            }
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        if (callback != null) {
                            callback.onResult(1002);
                        }
                    }
                });
    }

    /**
     * The flag is cleared before sending; refreshYwyHome reads it to avoid overlapping loads.
     */
    public void getYwyHomePage(com.renratia.ygw.tools.ResultCallback callback) {
        ywyFetchIdle = false;
        ApiClient.get("https://shop.example/api/salesman/salesman_msg", new ResultCallback<ApiResult<YwyUserInfoBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                // Runs on every outcome and reports 17 three ways: to EventReporter, to the shared
                // listener and to the callback.
                ywyFetchIdle = true;
                EventReporter.send(17);
                ViewChangeListener viewListener = listener;
                if (viewListener != null) {
                    viewListener.onViewChange(17);
                }
                if (callback != null) {
                    callback.onResult(17);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<YwyUserInfoBean>> response) {
                AppConfig.saveYwyUserInfo(response.body().content);
            }
        });
    }

    /**
     * Fetches invoice data from the same address as getInvoHttp. On success it shows InvoMsgPop
     * filled with that data and wired to viewListener. On error it shows an InvoMsgPop built from
     * the context alone, with no listener attached.
     */
    public void showInvoicePop(Context context, ViewChangeListener viewListener) {
        ApiClient.get("https://shop.example/api/user/invoicing", new ResultCallback<ApiResult<InvoBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(Response<ApiResult<InvoBean>> response) {
                BaseXPopup popup = new InvoMsgPop(context, response.body().content);
                popup.setOnViewChangeListener(viewListener);
                popup.showPopup();
            }

            @Override
            public void onError(Response<ApiResult<InvoBean>> error) {
                new InvoMsgPop(context).showPopup();
            }
        });
    }

    /**
     * Same parameters and codes as loadCustomerBuyList: 24 with the YwyBangRoot on success, and 25
     * from onFinish.
     */
    public void loadLangYaList(PostSearchBean searchBean, com.renratia.ygw.tools.ResultCallback callback) {
        Map map = new HashMap();
        map.put("start", searchBean.start_time);
        map.put("end", searchBean.end_time);
        map.put("type", searchBean.address_type);
        map.put("limit", searchBean.limit);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/lang_ya_list", new ResultCallback<ApiResult<YwyBangRoot>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(25);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<YwyBangRoot>> response) {
                if (callback != null) {
                    callback.onResult(24, response.body().content);
                }
            }
        });
    }

    /**
     * Returns at once while an earlier request is still running. For example, two calls in a row
     * send one request, and the second call is dropped rather than queued.
     */
    public void fetchUnreadCount() {
        if (!unreadFetchIdle) {
            return;
        }
        unreadFetchIdle = false;
        ApiClient.get("https://shop.example/api/user/message/getUnreadMessageNumber", new ResultCallback<ApiResult<MessageCounts>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                // Restoring the flag here, on both success and failure, lets the next call go
                // through.
                unreadFetchIdle = true;
                EventReporter.send(19);
            }

            @Override
            public void onSuccess(Response<ApiResult<MessageCounts>> response) {
                // Unread counts are broadcast through EventReporter as 18 rather than returned to
                // a caller.
                EventReporter.sendWithData(18, response.body().content);
            }

            @Override
            public void onError(Response<ApiResult<MessageCounts>> error) {
                ErrorHandler.showError(error.getException().getMessage());
            }
        });
    }

    /**
     * Sends only start and end, and both must be non-null. There is no finish or error hook, so
     * the callback hears 17 with the GaikuangBean only on success.
     */
    public void loadMyRecord(String startTime, String endTime, com.renratia.ygw.tools.ResultCallback callback) {
        Map map = new HashMap();
        map.put("start", startTime);
        map.put("end", endTime);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/my_record", new ResultCallback<ApiResult<GaikuangBean>>(MyApp.getContext()) {
            @Override
            public void onSuccess(Response<ApiResult<GaikuangBean>> response) {
                if (callback != null) {
                    callback.onResult(17, response.body().content);
                }
            }
        });
    }

    /**
     * Requests only the first page, with up to 100 orders of the given type. On success the
     * callback gets 1001 with the page's data list then 1002, and 1002 again from onFinish.
     */
    public void loadGoodsOrders(int type, com.renratia.ygw.tools.ResultCallback callback) {
        Map map = new HashMap();
        map.put("type", type);
        map.put("pageSize", 100);
        map.put("pageNumber", 1);
        ApiClient.getWithParams(map, "https://shop.example/api/user/transaction/getGoodsOrderList", new ResultCallback<ApiResult<PageResult<OrderItem>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(1002);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<PageResult<OrderItem>>> response) {
                if (callback != null) {
                    callback.onResult(1001, response.body().content.getData());
                    callback.onResult(1002);
                }
            }
        });
    }

    /**
     * Same shape as loadMyRecord but for the team record: 17 with the GaikuangBean only on
     * success.
     */
    public void loadTeamRecord(String startTime, String endTime, com.renratia.ygw.tools.ResultCallback callback) {
        Map map = new HashMap();
        map.put("start", startTime);
        map.put("end", endTime);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/team_record", new ResultCallback<ApiResult<GaikuangBean>>(MyApp.getContext()) {
            @Override
            public void onSuccess(Response<ApiResult<GaikuangBean>> response) {
                if (callback != null) {
                    callback.onResult(17, response.body().content);
                }
            }
        });
    }

    /**
     * Does nothing without a token or while a home load is running. Otherwise it loads with a null
     * callback, so only the shared listener and EventReporter hear the result. It returns this so
     * calls can be chained.
     */
    public MallDataManager refreshHome() {
        if (TextUtils.isEmpty(AppConfig.getToken())) {
            return this;
        }
        if (!homeFetchIdle) {
            return this;
        }
        getHomePage(null);
        return this;
    }

    /**
     * Same guards as refreshHome, using the salesman-home flag and getYwyHomePage.
     */
    public MallDataManager refreshYwyHome() {
        if (TextUtils.isEmpty(AppConfig.getToken())) {
            return this;
        }
        if (!ywyFetchIdle) {
            return this;
        }
        getYwyHomePage(null);
        return this;
    }

    /**
     * Sends the hongbao video id and status as query parameters. onResultSuccess sends 1001 with
     * the returned string then 1002. onResultFail shows the message from the response body, and
     * onFinish sends 1002.
     */
    public void claimHongbao(int hongbaoVideoId, int status, com.renratia.ygw.tools.ResultCallback callback) {
        Map map = new HashMap();
        map.put("hongbao_video_id", hongbaoVideoId);
        map.put("status", status);
        ApiClient.getWithParams(map, "https://shop.example/api/promotion/hongbaoVideo/hongbaoGet", new ResultCallback<ApiResult<String>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(1002);
                }
            }

            @Override
            public void onResultSuccess(Response<ApiResult<String>> response) {
                if (callback != null) {
                    callback.onResult(1001, response.body().content);
                    callback.onResult(1002);
                }
            }

            @Override
            public void onResultFail(Response<ApiResult<String>> error) {
                ErrorHandler.showError(error.body().message);
            }
        });
    }

    /**
     * Passes a null callback, so the only effect is updating VipManager on a 200 response.
     */
    public void refreshVipInfo() {
        getVipInfo(null);
    }

    /**
     * The popup is shown only when the code is 200, content is present and is_pop is true. Its
     * listener ignores every event, and errors show nothing.
     */
    public void showVipPopIfNeeded(Context context) {
        MallApiRequests.superMemberPop()
                .submit(new ApiCallback<ResponseData<VipPopInfo>>() {
                    @Override
                    public void onSuccess(ResponseData<VipPopInfo> response) {
                        if (response.getCode() == 200 && response.getContent() != null && response.getContent().is_pop) {
                            BaseXPopup popup = new VipPurchasePop(context);
                            popup.setOnViewChangeListener(new ViewChangeListener() {
                                @Override
                                public void onViewChange(int eventType, Object... params) {}
                            });
                            popup.showPopup();
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                    }
                });
    }

    /**
     * Replaces any earlier listener, and null turns off the view notifications from the home
     * loads.
     */
    public void setOnViewChangeListener(ViewChangeListener viewListener) {
        listener = viewListener;
    }

    /**
     * Same parameters as loadCustomerBuyList, but the success content is a List of BangItemBean,
     * sent with 24; onFinish sends 25.
     */
    public void loadGoodsSale(PostSearchBean searchBean, com.renratia.ygw.tools.ResultCallback callback) {
        Map map = new HashMap();
        map.put("start", searchBean.start_time);
        map.put("end", searchBean.end_time);
        map.put("type", searchBean.address_type);
        map.put("limit", searchBean.limit);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/goods_sale_list", new ResultCallback<ApiResult<List<BangItemBean>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(25);
                }
            }

            @Override
            public void onSuccess(Response<ApiResult<List<BangItemBean>>> response) {
                if (callback != null) {
                    callback.onResult(24, response.body().content);
                }
            }
        });
    }
}
