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
import com.renratia.ygw.tools.DataChangeListener;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.request.MallApiRequests;
import apicallback.ApiCallback;
import app.messagebadge.MessageCounts;
import appdata.AppConfig;
import event.EventReporter;
import httpcallback.ResultCallback;
import httpmodel.HttpResponse;
import httpmodel.RequestParams;
import result.ApiResult;
import vip.VipManager;

public class MallDataManager {
    private static MallDataManager instance;
    public ViewChangeListener listener;
    private boolean unreadFetchIdle = true;
    private boolean homeFetchIdle = true;
    private boolean ywyFetchIdle = true;
    private int requestTimeout = 10000;

    public static MallDataManager getInstance() {
        if (instance == null) {
            instance = new MallDataManager();
        }
        return instance;
    }

    public void loadCart(int warehouseId, DataChangeListener callback) {
        CartSiftBean siftBean = new CartSiftBean();
        MallApiRequests.cartBasketList(siftBean, warehouseId)
                .submit(new ApiCallback<ResponseData<CartRoot>>() {
                    // 使用匿名内部类调用
                    @Override
                    public void onSuccess(ResponseData<CartRoot> response) {
                        if (response.getCode() == 200 && response.getContent() != null) {
                            callback.onChange(100, response.getContent());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                    }
                });
    }

    public void loadConfig() {
        ApiClient.get("https://shop.example/api/common/getConfig", new ResultCallback<ApiResult<ConfigBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(HttpResponse<ApiResult<ConfigBean>> response) {
                AppConfig.saveConfig(response.body().content);
            }

            @Override
            public void onError(HttpResponse<ApiResult<ConfigBean>> error) {}
        });
    }

    public void loadCustomerBuyList(PostSearchBean searchBean, DataChangeListener callback) {
        Map map = new HashMap();
        map.put("start", searchBean.start_time);
        map.put("end", searchBean.end_time);
        map.put("type", searchBean.address_type);
        map.put("limit", searchBean.limit);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/customer_buy_list", new ResultCallback<ApiResult<YwyBangRoot>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(25);
                }
            }

            @Override
            public void onResponse(HttpResponse<ApiResult<YwyBangRoot>> response) {
                if (callback != null) {
                    callback.onChange(24, response.body().content);
                }
            }
        });
    }

    public void uploadPicture(RequestParams params, DataChangeListener callback) {
        ApiClient.postWithParams(params, "https://shop.example/api/common/uploadPicture", new ResultCallback<ApiResult<List<String>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                EventReporter.send(19);
                if (callback != null) {
                    callback.onChange(19);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<List<String>>> response) {
                EventReporter.send(19);
                EventReporter.sendWithData(20, response.body().content.get(0));
                if (callback != null) {
                    callback.onChange(20, response.body().content.get(0));
                    callback.onChange(19);
                }
            }
        });
    }

    public void getFanliTotalAmount(DataChangeListener callback) {
        ApiClient.get("https://shop.example/api/rebate/totalAmount", new ResultCallback<ApiResult<String>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(1002);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                if (callback != null) {
                    callback.onChange(1001, response.body().content);
                    callback.onChange(1002);
                }
            }
        });
    }

    public void getHomePage(DataChangeListener callback) {
        homeFetchIdle = false;
        ApiClient.get("https://shop.example/api/user/info/myHomePage", new ResultCallback<ApiResult<XUserBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                homeFetchIdle = true;
                EventReporter.send(17);
                ViewChangeListener viewListener = listener;
                if (viewListener != null) {
                    viewListener.onChange(17);
                }
                if (callback != null) {
                    callback.onChange(17);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<XUserBean>> response) {
                AppConfig.saveUserInfo(response.body().content);
                getHomePageYwy(callback);
                getHomeZichan(null);
            }
        });
    }

    public void getHomePageYwy(DataChangeListener callback) {
        ApiClient.get("https://shop.example/api/user/info/salesman", new ResultCallback<ApiResult<YwyPhoneBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(17);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<YwyPhoneBean>> response) {
                XUserBean bean = AppConfig.getUserInfo();
                bean.user_info.ywy_username = response.body().content.username;
                bean.user_info.ywy_mobile = response.body().content.mobile;
                AppConfig.saveUserInfo(bean);
                if (callback != null) {
                    callback.onChange(17);
                }
            }
        });
    }

    public void getHomeZichan(DataChangeListener callback) {
        ApiClient.get("https://shop.example/api/user/assets/allAmount", new ResultCallback<ApiResult<AssetsBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(17);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<AssetsBean>> response) {
                AppConfig.saveAssets(response.body().content);
            }
        });
    }

    public void getInvoHttp(DataChangeListener callback) {
        ApiClient.get("https://shop.example/api/user/invoicing", new ResultCallback<ApiResult<InvoBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(19);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<InvoBean>> response) {
                if (callback != null) {
                    callback.onChange(18, response.body().content);
                    callback.onChange(19);
                }
            }
        });
    }

    public void getMinnData(DataChangeListener callback) {
        ApiClient.get("https://shop.example/api/user/info/myHomePageApp", new ResultCallback<ApiResult<MinnData>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(1002);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<MinnData>> response) {
                if (callback != null) {
                    callback.onChange(1001, response.body().content);
                    callback.onChange(1002);
                }
            }
        });
    }

    public void getVipConfig(DataChangeListener callback) {
        MallApiRequests.payConfig()
                .submit(new ApiCallback<ResponseData<WelfConfig>>() {
                    @Override
                    public void onSuccess(ResponseData<WelfConfig> response) {
                        if (response.getCode() == 200) {
                            if (callback != null) {
                                callback.onChange(1001, response.getContent());
                            }
                        } else {
                            if (callback != null) {
                                callback.onChange(1003);
                            }
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        if (callback != null) {
                            callback.onChange(1003);
                        }
                    }
                });
    }

    public void getVipInfo(DataChangeListener callback) {
        MallApiRequests.vipInfo()
                .submit(new ApiCallback<ResponseData<VipInfo>>() {
                    @Override
                    public void onSuccess(ResponseData<VipInfo> response) {
                        if (response.getCode() == 200) {
                            VipManager.getInstance().setVipInfo(response.getContent());
                            if (callback != null) {
                                callback.onChange(1001, response.getContent());
                            }
                        } else {
                            if (callback != null) {
                                callback.onChange(1002);
                            }
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        if (callback != null) {
                            callback.onChange(1002);
                        }
                    }
                });
    }

    public void getYwyHomePage(DataChangeListener callback) {
        ywyFetchIdle = false;
        ApiClient.get("https://shop.example/api/salesman/salesman_msg", new ResultCallback<ApiResult<YwyUserInfoBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                ywyFetchIdle = true;
                EventReporter.send(17);
                ViewChangeListener viewListener = listener;
                if (viewListener != null) {
                    viewListener.onChange(17);
                }
                if (callback != null) {
                    callback.onChange(17);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<YwyUserInfoBean>> response) {
                AppConfig.saveYwyUserInfo(response.body().content);
            }
        });
    }

    public void showInvoicePop(Context context, ViewChangeListener viewListener) {
        ApiClient.get("https://shop.example/api/user/invoicing", new ResultCallback<ApiResult<InvoBean>>(MyApp.getContext()) {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(HttpResponse<ApiResult<InvoBean>> response) {
                BaseXPopup popup = new InvoMsgPop(context, response.body().content);
                popup.setOnViewChangeListener(viewListener);
                popup.show();
            }

            @Override
            public void onError(HttpResponse<ApiResult<InvoBean>> error) {
                new InvoMsgPop(context).show();
            }
        });
    }

    public void loadLangYaList(PostSearchBean searchBean, DataChangeListener callback) {
        Map map = new HashMap();
        map.put("start", searchBean.start_time);
        map.put("end", searchBean.end_time);
        map.put("type", searchBean.address_type);
        map.put("limit", searchBean.limit);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/lang_ya_list", new ResultCallback<ApiResult<YwyBangRoot>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(25);
                }
            }

            @Override
            public void onResponse(HttpResponse<ApiResult<YwyBangRoot>> response) {
                if (callback != null) {
                    callback.onChange(24, response.body().content);
                }
            }
        });
    }

    public void fetchUnreadCount() {
        if (!unreadFetchIdle) {
            return;
        }
        unreadFetchIdle = false;
        ApiClient.get("https://shop.example/api/user/message/getUnreadMessageNumber", new ResultCallback<ApiResult<MessageCounts>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                unreadFetchIdle = true;
                EventReporter.send(19);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<MessageCounts>> response) {
                EventReporter.sendWithData(18, response.body().content);
            }

            @Override
            public void onError(HttpResponse<ApiResult<MessageCounts>> error) {
                ErrorHandler.showError(error.getException().getMessage());
            }
        });
    }

    public void loadMyRecord(String startTime, String endTime, DataChangeListener callback) {
        Map map = new HashMap();
        map.put("start", startTime);
        map.put("end", endTime);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/my_record", new ResultCallback<ApiResult<GaikuangBean>>(MyApp.getContext()) {
            @Override
            public void onResponse(HttpResponse<ApiResult<GaikuangBean>> response) {
                if (callback != null) {
                    callback.onChange(17, response.body().content);
                }
            }
        });
    }

    public void loadGoodsOrders(int type, DataChangeListener callback) {
        Map map = new HashMap();
        map.put("type", type);
        map.put("pageSize", 100);
        map.put("pageNumber", 1);
        ApiClient.getWithParams(map, "https://shop.example/api/user/transaction/getGoodsOrderList", new ResultCallback<ApiResult<PageResult<OrderItem>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(1002);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<PageResult<OrderItem>>> response) {
                if (callback != null) {
                    callback.onChange(1001, response.body().content.getData());
                    callback.onChange(1002);
                }
            }
        });
    }

    public void loadTeamRecord(String startTime, String endTime, DataChangeListener callback) {
        Map map = new HashMap();
        map.put("start", startTime);
        map.put("end", endTime);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/team_record", new ResultCallback<ApiResult<GaikuangBean>>(MyApp.getContext()) {
            @Override
            public void onResponse(HttpResponse<ApiResult<GaikuangBean>> response) {
                if (callback != null) {
                    callback.onChange(17, response.body().content);
                }
            }
        });
    }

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

    public void claimHongbao(int hongbaoVideoId, int status, DataChangeListener callback) {
        Map map = new HashMap();
        map.put("hongbao_video_id", hongbaoVideoId);
        map.put("status", status);
        ApiClient.getWithParams(map, "https://shop.example/api/promotion/hongbaoVideo/hongbaoGet", new ResultCallback<ApiResult<String>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(1002);
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                if (callback != null) {
                    callback.onChange(1001, response.body().content);
                    callback.onChange(1002);
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<String>> error) {
                ErrorHandler.showError(error.body().message);
            }
        });
    }

    public void refreshVipInfo() {
        getVipInfo(null);
    }

    public void showVipPopIfNeeded() {
        MallApiRequests.superMemberPop()
                .submit(new ApiCallback<ResponseData<VipPopInfo>>() {
                    @Override
                    public void onSuccess(ResponseData<VipPopInfo> response) {
                        if (response.getCode() == 200 && response.getContent() != null && response.getContent().is_pop) {
                            BaseXPopup popup = new VipPurchasePop(MyApp.getContext());
                            popup.setOnViewChangeListener(new ViewChangeListener() {
                                @Override
                                public void onChange(int eventType, Object... params) {}
                            });
                            popup.show();
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                    }
                });
    }

    public void setOnViewChangeListener(ViewChangeListener viewListener) {
        listener = viewListener;
    }

    public void loadGoodsSale(PostSearchBean searchBean, DataChangeListener callback) {
        Map map = new HashMap();
        map.put("start", searchBean.start_time);
        map.put("end", searchBean.end_time);
        map.put("type", searchBean.address_type);
        map.put("limit", searchBean.limit);
        ApiClient.getWithParams(map, "https://shop.example/api/salesman/goods_sale_list", new ResultCallback<ApiResult<List<BangItemBean>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onChange(25);
                }
            }

            @Override
            public void onResponse(HttpResponse<ApiResult<List<BangItemBean>>> response) {
                if (callback != null) {
                    callback.onChange(24, response.body().content);
                }
            }
        });
    }
}
