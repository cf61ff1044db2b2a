/*
 * Runs one payment attempt for an order: onCreate reads the order from the launching intent, and a
 * switch on the pay type either calls a server endpoint or launches a WeChat mini program, then
 * hands off to WeChat, Alipay, a browser or the Fuiou SDK. Results come back by three routes: the
 * Alipay helper callback, a PayResultEvent on EventBus, and status polling that starts when the
 * activity resumes after a pause. Success posts an OrderPay event and opens the finish screen;
 * failures end in exitPay, usually with a dialog.
 */
package com.renratia.ygw.module.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.enjoy.xbase.qk.bean.ERR;
import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.OrderPay;
import com.renratia.ygw.bean.common.WxPayBean;
import com.renratia.ygw.bean.pay_bean.CMBAliPayBean;
import com.renratia.ygw.bean.pay_bean.CMBWxPayBean;
import com.renratia.ygw.bean.pay_bean.EwmBean;
import com.renratia.ygw.bean.pay_bean.FyBean;
import com.renratia.ygw.main.page_min.coupon_shop.coupon_pay.CouponPayFinishActivity;
import com.renratia.ygw.tools.PayHelper;
import com.renratia.ygw.tools.ViewChangeListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api.request.MallApiRequests;
import app.api.ApiClient;
import timer.CountDownHelper;
import com.lzy.okgo.model.Response;
import event.PayResultEvent;
import callback.ApiCallback;
import model.ApiResult;
import callback.ResultCallback;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import dialog.DialogHelper;
import log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends Activity {
    private int payType;
    private String orderId;
    private String orderNumber;
    private double payAmount;
    private int orderType;
    private LoadingView loadingView;
    /**
     * Wall-clock millis: onPause zeroes resumeTime and stamps pauseTime, onResume stamps
     * resumeTime, and queryPayResult compares the two to decide when to stop polling.
     */
    private long resumeTime;
    private long pauseTime;
    /**
     * Non-null only while status polling runs; exitPay, onPause and onDestroy each cancel it and
     * set it back to null.
     */
    private CountDownHelper pollTimer;

    /**
     * Copies the server's prepay fields into a PayReq and sends it through the WeChat API; the
     * return value only says whether the request was handed over, not whether payment went
     * through.
     */
    private boolean invokeWxPay(WxPayBean payBean) {
        PayReq request = new PayReq();
        request.appId = "";
        request.partnerId = payBean.getPartnerid();
        request.prepayId = payBean.getPrepayid();
        request.packageValue = payBean.getPayPackage();
        request.nonceStr = payBean.getNoncestr();
        request.timeStamp = payBean.getTimestamp();
        request.sign = payBean.getSign();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp("");
        return iwxapi.sendReq(request);
    }

    /**
     * Success goes to onPaySuccess; cancel and failure both show a dialog and end the attempt.
     */
    private void startAlipay(String payInfo) {
        PayHelper.pay(this, payInfo, new PayHelper.PayResultCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onCancel() {
                DialogHelper.show(PayActivity.this, "");
                exitPay();
            }

            @Override
            public void onFailure() {
                DialogHelper.show(PayActivity.this, "");
                exitPay();
            }
        });
    }

    /**
     * Asks the server whether the order is paid; runs on each poll tick, and each call shows the
     * loading view again.
     */
    private void queryPayResult() {
        loadingView.show();
        MallApiRequests.paymentStatus(orderId, orderNumber, 0)
                .submit(new ApiCallback<ResponseData<Boolean>>() {
                    @Override
                    public void onError(ERR error) {
                        exitPay();
                        DialogHelper.show(PayActivity.this,
                                "");
                    }

                    @Override
                    public void onSuccess(ResponseData<Boolean> responseData) {
                        // A non-200 code ends the attempt and shows the server's message.
                        if (responseData.getCode() == 200) {
                            // A true content means paid; false means not yet paid, which leads to
                            // the timing checks below.
                            if (responseData.getContent()) {
                                onPaySuccess();
                            } else if (System.currentTimeMillis() - pauseTime < 30 * 60 * 1000L) {
                                // Example: pause at t=0, resume at t=2 s. A poll at t=3 s passes
                                // neither check (3 s is not past 2+5 s, and 2 s is not past 0+4
                                // s), so polling continues. A poll at t=8 s is past 7 s and exits.
                                // A resume at t=6 s would exit on the first unpaid reply, because
                                // 6 s is past 0+4 s.
                                if (resumeTime > 0 && System.currentTimeMillis() > resumeTime + 5000) {
                                    exitPay();
                                } else if (resumeTime > pauseTime + 4000) {
                                    exitPay();
                                }
                            } else {
                                exitPay();
                            }
                        } else {
                            exitPay();
                            DialogHelper.show(PayActivity.this, responseData.getMessage());
                        }
                    }
                });
    }

    /**
     * Null checks let this run before dispatchPayType has created the loading view, as on the
     * bad-intent path in readIntentAndPay. finish only requests closing, so the cleanup below
     * still runs.
     */
    private void exitPay() {
        finish();
        if (loadingView != null) {
            loadingView.dismiss();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * The isFinishing guard keeps a second success report, from another result route, from posting
     * the event or opening the finish screen again.
     */
    private void onPaySuccess() {
        if (isFinishing()) {
            return;
        }
        // The event carries the order number so other screens can react to the payment.
        EventBus.getDefault().post(new OrderPay(0, orderNumber));
        CouponPayFinishActivity.start(this, orderType, orderNumber);
        finish();
    }

    /**
     * The extra keys must match the ones readIntentAndPay reads; note that payType is stored under
     * "type".
     */
    public static void start(Context context, int orderType, String orderId, String orderNumber, int payType, double amount) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("type", payType);
        intent.putExtra("payAmount", amount);
        context.startActivity(intent);
    }

    /**
     * True when some installed activity can handle the alipays scheme URI, used as the test for an
     * installed Alipay app.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Posts the order number, amount and id; the returned code_url goes to openPayUrl, which ends
     * the attempt with a dialog when it is null or empty.
     */
    private void requestAlipayInvestment() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderNumber", orderNumber);
        requestMap.put("payableAmount", payAmount);
        requestMap.put("orderId", orderId);

        ApiClient.postWithMap(requestMap, "https://mall.cqgtyy.cn/api/pay/AppZfbInvestmentPromotionPayment",
                new ResultCallback<ApiResult<CMBAliPayBean>>(this) {

                    // onFinish hides the loading view whether the request succeeded or failed.
                    @Override
                    public void onFinish() {
                        // 关闭加载进度UI
                        loadingView.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<ApiResult<CMBAliPayBean>> response) {
                        // 处理请求成功响应
                        CMBAliPayBean payInfo = response.body().content;
                        openPayUrl(PayActivity.this, payInfo == null ? null : payInfo.code_url);
                    }

                    @Override
                    public void onError(Response<ApiResult<CMBAliPayBean>> response) {
                        // 处理请求失败响应
                        exitPay();
                        DialogHelper.show(PayActivity.this, "");
                    }
                });
    }

    /**
     * Same request shape as the Alipay variant; the response fields are passed unchanged into the
     * mini-program launch.
     */
    private void requestWxInvestment() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderNumber", orderNumber);
        requestMap.put("payableAmount", payAmount);
        requestMap.put("orderId", orderId);

        ApiClient.postWithMap(requestMap, "https://mall.cqgtyy.cn/api/pay/AppWxInvestmentPromotionPayment",
                new ResultCallback<ApiResult<CMBWxPayBean>>(this) {

                    @Override
                    public void onFinish() {
                        // 关闭加载进度UI
                        loadingView.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<ApiResult<CMBWxPayBean>> response) {
                        // 处理请求成功响应
                        CMBWxPayBean cmbWxPayBean = response.body().content;
                        launchCmbMiniProgram(cmbWxPayBean.cmbMiniAppId,
                                cmbWxPayBean.cmbOrderId,
                                cmbWxPayBean.orderId,
                                cmbWxPayBean.encryptedTradeInfo,
                                cmbWxPayBean.merId,
                                cmbWxPayBean.encryptedCmbOrderId);
                    }

                    @Override
                    public void onError(Response<ApiResult<CMBWxPayBean>> response) {
                        // 处理请求失败响应
                        exitPay();
                        DialogHelper.show(PayActivity.this, "");
                    }
                });
    }

    /**
     * Handles both pay types 20 and 30, yet always sends payType 20, order_type 0 and channel 1.
     */
    private void requestEwmPay() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderNumber", orderNumber);
        requestMap.put("payableAmount", payAmount);
        requestMap.put("orderId", orderId);
        requestMap.put("payType", 20);
        requestMap.put("order_type", 0);
        requestMap.put("channel", 1);

        ApiClient.postWithMap(requestMap, "https://mall.cqgtyy.cn/api/pay/agriculturalJspay", new ResultCallback<ApiResult<EwmBean>>(this) {

            @Override
            public void onFinish() {
                // 关闭加载进度UI
                loadingView.dismiss();
            }

            @Override
            public void onSuccess(Response<ApiResult<EwmBean>> response) {
                // 处理请求成功响应
                EwmBean b = response.body().content;
                // The popup opens only when order_info is non-empty; otherwise the attempt ends
                // without a dialog.
                if (b != null && !TextUtils.isEmpty(b.order_info)) {
                    // The amount is turned into text from the double, for example 12.5 becomes
                    // "12.5", and the popup formats it for display.
                    EwmPop pop = new EwmPop(PayActivity.this, b.order_info, "" + payAmount, orderNumber);
                    pop.setOnViewChangeListener(new ViewChangeListener() {
                        @Override
                        public void onViewChange(int type, Object... objects) {
                            // Any close or dismiss of the popup ends this activity, whatever
                            // change code it reports.
                            exitPay();
                        }
                    });
                    pop.showPopup();
                } else {
                    exitPay();
                }
            }

            @Override
            public void onError(Response<ApiResult<EwmBean>> response) {
                // 处理请求失败响应
                exitPay();
                DialogHelper.show(PayActivity.this, "");
            }
        });
    }

    /**
     * Uses a fixed payType of 12; the response content is a payment URL handed to openPayUrl.
     */
    private void requestPayOrder() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("payType", 12);
        requestMap.put("orderNumber", orderNumber);
        requestMap.put("payableAmount", payAmount);
        requestMap.put("orderId", orderId);

        ApiClient.postWithMap(requestMap, "https://mall.cqgtyy.cn/api/pay/payOrder", new ResultCallback<ApiResult<String>>(this) {

            @Override
            public void onFinish() {
                // 关闭加载进度UI
                loadingView.dismiss();
            }

            @Override
            public void onSuccess(Response<ApiResult<String>> response) {
                // 处理请求成功响应
                String url = response.body().content;
                openPayUrl(PayActivity.this, url);

            }

            @Override
            public void onError(Response<ApiResult<String>> response) {
                // 处理请求失败响应
                exitPay();
                DialogHelper.show(PayActivity.this, "");
            }
        });
    }

    /**
     * These callbacks have no onFinish, so every failure path dismisses the loading view
     * explicitly as well as calling exitPay.
     */
    private void requestWxAppPay() {
        MallApiRequests.wechatPay(orderId, orderNumber, payAmount, 0)
                .submit(new ApiCallback<ResponseData<WxPayBean>>() {
                    @Override
                    public void onError(ERR error) {
                        loadingView.dismiss();
                        exitPay();
                        DialogHelper.show(PayActivity.this,
                                "");
                    }

                    @Override
                    public void onSuccess(ResponseData<WxPayBean> responseData) {
                        if (responseData.getCode() == 200) {
                            // A false return means the request was not handed to WeChat, so the
                            // attempt ends here; a true return leaves the outcome to the event or
                            // polling routes.
                            if (!invokeWxPay(responseData.getContent())) {
                                DialogHelper.show(PayActivity.this, "");
                                exitPay();
                                loadingView.dismiss();
                            }
                        } else {
                            DialogHelper.show(PayActivity.this, responseData.getMessage());
                            exitPay();
                            loadingView.dismiss();
                        }
                    }
                });
    }

    /**
     * Asks for a union payment by order id; the qrCode entry of the returned map is the URL to
     * open, and a missing map or entry gives null, which openPayUrl turns into an exit.
     */
    private void requestQrCodePay() {
        // 二维码支付
        MallApiRequests.unionPay(orderId, 1).submit(new ApiCallback<ResponseData<HashMap<String, String>>>() {
            @Override
            public void onError(ERR error) {
                loadingView.dismiss();
                exitPay();
                DialogHelper.show(PayActivity.this,
                        "");
            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, String>> responseData) {
                if (responseData.getCode() == 200) {
                    HashMap<String, String> content = responseData.getContent();
                    String url = content == null ? null : content.get("qrCode");
                    openPayUrl(PayActivity.this, url);
                } else {
                    DialogHelper.show(PayActivity.this, responseData.getMessage());
                    exitPay();
                    loadingView.dismiss();
                }
            }
        });
    }

    /**
     * The response is read as a WxPayBean, and only its body, the Alipay order string, is used.
     */
    private void requestAliPay() {
        // Body 支付
        MallApiRequests.aliPay(orderId, orderNumber, payAmount, 0)
                .submit(new ApiCallback<ResponseData<WxPayBean>>() {
                    @Override
                    public void onError(ERR error) {
                        exitPay();
                        DialogHelper.show(PayActivity.this,
                                "");
                    }

                    @Override
                    public void onSuccess(ResponseData<WxPayBean> responseData) {
                        if (responseData.getCode() == 200) {
                            startAlipay(responseData.getContent().getBody());
                        } else {
                            exitPay();
                            DialogHelper.show(PayActivity.this, responseData.getMessage());
                        }
                    }
                });
    }


    /**
     * 根据payType 参数 请求支付接口并 唤醒对应的支付结果
     */
    private void dispatchPayType() {
        // The loading view is created once and shown before every branch; the mini-program
        // branches leave it showing until exitPay or a later callback hides it.
        if (loadingView == null) loadingView = new LoadingView(this);
        loadingView.show();
        // Types 6 and 14 share the mini-program launch, 20 and 30 share the QR popup, and 24 and
        // 32 share the Fuiou SDK path; any other type shows a dialog and finishes.
        switch (payType) {
            case 1:
                requestWxAppPay();
                break;
            case 2:
                requestAliPay();
                break;
            case 4:
                requestWxInvestment();
                break;
            case 5:
                requestAlipayInvestment();
                break;
            case 6:
                launchWxMiniProgram(orderId, orderNumber, payAmount + "");
                break;
            case 7:
                requestQrCodePay();
                break;
            case 12:
                requestPayOrder();
                break;
            case 14:
                launchWxMiniProgram(orderId, orderNumber, payAmount + "");
                break;
            case 20:
            case 30:
                requestEwmPay();
                break;
            case 24:
            case 32:
                requestFuPay(payType);
                break;
            default: {
                DialogHelper.show(this, "");
                finish();
            }
            break;
        }
    }

    /**
     * Missing extras fall back to -1 for the types and 0.0 for the amount, so a bare intent fails
     * the check below.
     */
    private void readIntentAndPay() {
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("orderType", -1);
            payType = intent.getIntExtra("type", -1);
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            payAmount = intent.getDoubleExtra("payAmount", 0.0);
        }
        // Example: an amount of 0 or a missing orderId ends the activity before any request is
        // sent; orderNumber is not checked.
        if (payType < 0 || payAmount <= 0 || orderId == null) {
            exitPay();
        } else {
            dispatchPayType();
        }
    }


    /**
     * Opens a release mini program whose id comes from the server, passing the order data as query
     * parameters in the page path.
     */
    private void launchCmbMiniProgram(String cmbMiniAppId,
                                      String cmbOrderId,
                                      String orderId,
                                      String encryptedTradeInfo,
                                      String merId,
                                      String encryptedCmbOrderId) {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        //然后发起请求就ok
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = cmbMiniAppId; // 填小程序原始id
        req.path = "pages/newPay/index?cmbOrderId=" + cmbOrderId +
                "&orderId=" + orderId +
                "&encryptedTradeInfo=" + encryptedTradeInfo +
                "" + merId +
                "&encryptedCmbOrderId=" + encryptedCmbOrderId;
        //拉起小程序页面的可带参路径，不填默认拉起正常首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // If sendReq returns false, WeChat did not take the request, so the attempt ends with a
        // dialog.
        boolean isSend = api.sendReq(req);
        if (!isSend) {
            exitPay();
            DialogHelper.show(PayActivity.this, "");
        }
    }

    /**
     * payType 32 starts the SDK's WeChat mini-program flow, and any other value (here 24) starts
     * its Alipay flow.
     */
    private void requestFuPay(int payType) {
        MallApiRequests.fuYouAppPay(orderNumber, orderId, payAmount, payType, 0)
                .submit(new ApiCallback<ResponseData<FyBean>>() {

                    @Override
                    public void onError(ERR error) {
                        exitPay();
                        DialogHelper.show(PayActivity.this, error.msg);
                    }

                    @Override
                    public void onSuccess(ResponseData<FyBean> responseData) {
                        if (responseData.getCode() == 200) {
                            FyBean fy = responseData.getContent();

                            FUPayParamModel payParamModel = new FUPayParamModel();
                            payParamModel.mchntCd = fy.mchntCd;
                            payParamModel.orderId = fy.orderId;
                            payParamModel.orderAmt = fy.orderAmt;
                            payParamModel.orderDate = fy.orderDate;
                            payParamModel.backNotifyUrl = fy.backNotifyUrl;
                            payParamModel.goodsName = fy.goodsName;
                            payParamModel.goodsDetail = fy.goodsDetail;
                            payParamModel.orderTmStart = fy.orderTmStart;
                            payParamModel.orderTmEnd = fy.orderTmEnd;
                            payParamModel.order_token = fy.order_token;
                            // The SDK's own query dialog is hidden.
                            payParamModel.isHideQueryDialog = true;

                            // Sets the SDK to the production environment before each start.
                            FUPaySDK.setPayEnvType(EnvType.PRO);

                            if (payType == 32) {
                                FUPaySDK.startPayType(PayActivity.this, FUPayType.WX_MINI_PROGRAM, payParamModel, new FUPayCallBack() {
                                    // The SDK callback only logs, so the result reaches this
                                    // activity through the status polling that runs after it
                                    // resumes.
                                    @Override
                                    public void payResultCallBack(boolean success, String code, String msg) {
                                        LogUtil.log(success + "\n" + "code=" + code + msg);
                                    }
                                });
                            } else {
                                FUPaySDK.startPayType(PayActivity.this, FUPayType.ALIPAYJL, payParamModel, new FUPayCallBack() {
                                    @Override
                                    public void payResultCallBack(boolean success, String code, String msg) {
                                        LogUtil.log(success + "\n" + "code=" + code + msg);
                                    }
                                });
                            }
                        } else {
                            exitPay();
                            DialogHelper.show(PayActivity.this, responseData.getMessage());
                        }
                    }
                });
    }

    /**
     * The amount comes from the double as text, for example "99.0"; an empty return from sendReq
     * handling mirrors the other mini-program launch.
     */
    private void launchWxMiniProgram(String orderId, String orderNumber, String amount) {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "");

        //然后发起请求就ok
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ""; // 填小程序原始id
        req.path = "pages/index/index?orderId=" + orderId +
                "&orderNumber=" + orderNumber +
                "&amount=" + amount;
        //拉起小程序页面的可带参路径，不填默认拉起正常首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        boolean isSend = api.sendReq(req);
        if (!isSend) {
            exitPay();
            DialogHelper.show(PayActivity.this, "");
        }
    }

    /**
     * A null context or empty URL ends the attempt with a dialog.
     */
    private void openPayUrl(Context context, String payUrl) {
        if (context == null || TextUtils.isEmpty(payUrl)) {
            exitPay();
            DialogHelper.show(PayActivity.this, "");
            return;
        }

        // 检查用户设备是否安装了支付宝
        if (isAlipayInstalled(PayActivity.this)) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(payUrl)));
            context.startActivity(intent);
            onRestart();
        } else {
            // 未安装
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
            context.startActivity(intent);
            onRestart();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatch starts before EventBus registration, so an early exit still registers;
        // onDestroy unregisters either way.
        readIntentAndPay();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * A result of 1 counts as paid; any other value ends the attempt without a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(PayResultEvent event) {
        if (event.getResult() == 1) {
            onPaySuccess();
        } else {
            exitPay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zeroing resumeTime marks the screen as not resumed since the last pause, which turns off
        // the 5-second exit check in queryPayResult.
        resumeTime = 0;
        pauseTime = System.currentTimeMillis();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // pauseTime starts at 0, so the first resume after onCreate does not poll; polling starts
        // only on a resume that follows a pause, such as a return from the payment app. The timer
        // is set for 20 s at 3 s intervals, and each tick and the finish query the status.
        if (pollTimer == null && pauseTime > 100) {
            pollTimer = new CountDownHelper();
            pollTimer.start(20 * 1000L, 3000L, new CountDownHelper.Callback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    queryPayResult();
                }

                @Override
                public void onFinish() {
                    queryPayResult();
                }
            });
        }
    }

    /**
     * The empty body ignores the back key, so the screen closes only through the finish paths
     * above.
     */
    @Override
    public void onBackPressed() {

    }
}
