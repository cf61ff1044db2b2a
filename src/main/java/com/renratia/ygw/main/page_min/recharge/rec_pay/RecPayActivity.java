/*
 * Runs one payment for an order that already exists. It reads the order and the chosen payment way
 * from the launch intent, asks the server for channel parameters, and hands them to the matching
 * SDK, QR popup or helper. Success arrives in three ways, all meeting in onPaySuccess: a
 * PayResultEvent on the EventBus, the helper's callback, or status polling after the screen
 * resumes from another app. closeAndRelease finishes the screen and stops polling; failed
 * requests, unpaid or late status answers, and popup changes all call it. pollTimer, pauseTime and
 * resumeTime are shared between the lifecycle callbacks and the status query.
 */
package com.renratia.ygw.main.page_min.recharge.rec_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.enjoy.xbase.qk.bean.ERR;
import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.OrderPay;
import com.renratia.ygw.bean.common.WxPayBean;
import com.renratia.ygw.bean.pay_bean.EwmBean;
import com.renratia.ygw.bean.pay_bean.FyBean;
import com.renratia.ygw.module.pay.EwmPop;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.main.page_min.coupon_shop.coupon_pay.CouponPayFinishActivity;
import com.renratia.ygw.tools.PayHelper;
import com.renratia.ygw.tools.ViewChangeListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dialog.LoadingDialog;

import api.request.MallApiRequests;

import timer.CountDownHelper;

import com.lzy.okgo.model.Response;

import event.PayResultEvent;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

import app.api.ApiClient;

import model.ApiResult;

import callback.ResultCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import log.LogUtil;

public class RecPayActivity extends Activity {


    /**
     * The payment way travels under the extra key "type" and the order type under "orderType".
     * readIntent reads them back with the same keys.
     */
    public static void start(Context context, int type, String orderId, String orderNumber, int way, double totalAmount) {
        Intent intent = new Intent(context, RecPayActivity.class);
        intent.putExtra("orderType", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("type", way);
        intent.putExtra("payAmount", totalAmount);
        context.startActivity(intent);
    }

    /**
     * Passed unchanged to the finish screen after a successful payment.
     */
    private int orderType;
    private int payType;// 0 微信支付 1 App支付 20/30 二维码支付 24/32 富友支付
    private String orderId;
    private String orderNumber;

    private double payAmount;
    /**
     * Created in readIntent only once the extras pass their checks.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();

        // Registration happens even when readIntent has already finished the screen; onDestroy
        // unregisters in both cases.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // A timer still running here would keep querying the server after the screen is gone.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

    }

    /**
     * Delivered on the main thread. A result of 1 counts as paid; any other value closes the
     * screen without a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(PayResultEvent event) {
        if (event.getResult() == 1) {
            onPaySuccess();
        } else {
            closeAndRelease();
        }
    }

    /**
     * The back key is ignored, so the screen leaves only through closeAndRelease or onPaySuccess.
     */
    @Override
    public void onBackPressed() {

    }

    private void readIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // The -1 and 0 defaults make a missing way or amount fail the check below. orderNumber
            // is not part of that check.
            orderType = intent.getIntExtra("orderType", -1);
            payType = intent.getIntExtra("type", -1);

            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");

            payAmount = intent.getDoubleExtra("payAmount", 0D);
        }

        if (payType < 0 || payAmount <= 0 || orderId == null) {
            closeAndRelease();
            return;
        }

        loadingDialog = new LoadingDialog(this);

        startPay();
    }

    private void startPay() {
        loadingDialog.show();
        // The loading dialog stays up until a channel path dismisses it. Ways 20 and 30 share the
        // QR flow, and 24 and 32 share the FUPaySDK flow, which picks its channel from the way.
        switch (payType) {
            case 0:
                payByWeChat();
                break;
            case 1:
                requestAppPay();
                break;
            case 20:
                requestJsPay();
                break;
            case 24:
                payByFuiou(payType);
                break;
            case 30:
                requestJsPay();
                break;
            case 32:
                payByFuiou(payType);
                break;
            default:
                ErrorHandler.showErrorWithContext(this, "支付失败");
        }
    }

    private void requestJsPay() {

        // Every QR request carries the fixed values payType 20, channel 1 and order_type 2,
        // together with the order's number, amount and id.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNumber", orderNumber);
        map.put("payableAmount", payAmount);
        map.put("orderId", orderId);
        map.put("payType", 20);
        map.put("channel", 1);
        map.put("order_type", 2);

        String url = "https://shop.example/api/pay/agriculturalJspay";
        ResultCallback<ApiResult<EwmBean>> callback = new ResultCallback<ApiResult<EwmBean>>(this) {
            // Dismisses the dialog whatever the outcome of the request.
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<ApiResult<EwmBean>> response) {
                // Without order_info there is nothing to show, so the screen closes without a
                // message.
                if (response.body().content == null || TextUtils.isEmpty(response.body().content.order_info)) {
                    closeAndRelease();
                    return;
                }
                BaseXPopup pop = new EwmPop(RecPayActivity.this, response.body().content.order_info, payAmount + "", orderNumber);
                // Any change the popup reports, whatever its position or data, closes the screen.
                pop.setOnViewChangeListener(new ViewChangeListener() {
                    @Override
                    public void onViewChange(int pos, Object... data) {
                        closeAndRelease();
                    }
                });
                pop.showPopup();
            }

            @Override
            public void onError(Response<ApiResult<EwmBean>> response) {
                closeAndRelease();
                ErrorHandler.showErrorWithContext(RecPayActivity.this, "支付失败");
            }
        };

        ApiClient.postWithMap(map, url, callback);

    }

    private void payByWeChat() {

        // The trailing 2 is passed to every server request on this screen, including the status
        // query.
        MallApiRequests.wechatPay(orderId, orderNumber, payAmount, 2)
                .submit(new ApiCallback<ResponseData<WxPayBean>>() {
                    @Override
                    public void onSuccess(ResponseData<WxPayBean> data) {
                        if (data.getCode() == 200) {
                            // When sendReq succeeds, the dialog stays up and the result comes
                            // later through onMessageWxPay or the status polling started in
                            // onResume.
                            if (!sendWxRequest(data.getContent())) {
                                ErrorHandler.showErrorWithContext(RecPayActivity.this, "支付失败");
                                closeAndRelease();
                                loadingDialog.dismiss();
                            }
                        } else {
                            ErrorHandler.showErrorWithContext(RecPayActivity.this, data.getMessage());
                            closeAndRelease();
                        }
                    }

                    @Override
                    public void onError(ERR e) {
                        loadingDialog.dismiss();
                        closeAndRelease();
                        ErrorHandler.showErrorWithContext(RecPayActivity.this, "支付失败,请检查网络是否通畅");
                    }
                });

    }

    private void requestAppPay() {
        // The reply is read as a WxPayBean, and only its body string is used, passed on to
        // launchAlipay.
        MallApiRequests.aliPay(orderId, orderNumber, payAmount, 2)
                .submit(new ApiCallback<ResponseData<WxPayBean>>() {
                    @Override
                    public void onSuccess(ResponseData<WxPayBean> data) {
                        if (data.getCode() == 200) {
                            launchAlipay(data.getContent().getBody());
                        } else {
                            closeAndRelease();
                            ErrorHandler.showErrorWithContext(RecPayActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR e) {
                        closeAndRelease();
                        ErrorHandler.showErrorWithContext(RecPayActivity.this, "支付失败,请检查网络是否通畅");
                    }
                });
    }

    private void payByFuiou(int type) {

        // This request takes the order number before the id, unlike the other requests on this
        // screen.
        MallApiRequests.fuYouAppPay(orderNumber, orderId, payAmount, type, 2)
                .submit(new ApiCallback<ResponseData<FyBean>>() {
                    @Override
                    public void onSuccess(ResponseData<FyBean> data) {
                        if (data.getCode() == 200) {
                            FyBean fyBean = data.getContent();
                            FUPayParamModel m = new FUPayParamModel();
                            m.mchntCd = fyBean.mchntCd;
                            m.orderId = fyBean.orderId;
                            m.orderAmt = fyBean.orderAmt;
                            m.orderDate = fyBean.orderDate;
                            m.backNotifyUrl = fyBean.backNotifyUrl;
                            m.goodsName = fyBean.goodsName;
                            m.goodsDetail = fyBean.goodsDetail;
                            m.orderTmStart = fyBean.orderTmStart;
                            m.orderTmEnd = fyBean.orderTmEnd;
                            m.order_token = fyBean.order_token;
                            m.isHideQueryDialog = true;
                            FUPaySDK.setPayEnvType(EnvType.PRO);

                            // Way 32 uses WX_MINI_PROGRAM and way 24 uses ALIPAYJL. Both SDK
                            // callbacks only log, so whether the order was paid is learned from
                            // the status polling that starts when this screen resumes.
                            if (type == 32) {
                                FUPaySDK.startPayType(RecPayActivity.this, FUPayType.WX_MINI_PROGRAM, m, new FUPayCallBack() {
                                    @Override
                                    public void payResultCallBack(boolean isSuc, String code, String msg) {
                                        LogUtil.log("isSuc=" + isSuc + "\n" + "code=" + code + "\n" + "msg=" + msg);
                                    }
                                });
                            } else {
                                FUPaySDK.startPayType(RecPayActivity.this, FUPayType.ALIPAYJL, m, new FUPayCallBack() {
                                    @Override
                                    public void payResultCallBack(boolean isSuc, String code, String msg) {
                                        LogUtil.log("isSuc=" + isSuc + "\n" + "code=" + code + "\n" + "msg=" + msg);
                                    }
                                });
                            }

                        } else {
                            closeAndRelease();
                            ErrorHandler.showErrorWithContext(RecPayActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR e) {
                        closeAndRelease();
                        ErrorHandler.showErrorWithContext(RecPayActivity.this, e.msg);
                    }
                });
    }


    /**
     * Non-null only while status polling runs. onPause, closeAndRelease and onDestroy all cancel
     * and clear it.
     */
    private CountDownHelper pollTimer;

    /**
     * Copies the server-signed fields into a PayReq and registers the same app id the request
     * carries before sending it. Returns whatever sendReq returns; payByWeChat treats false as a
     * failed payment.
     */
    private boolean sendWxRequest(WxPayBean content) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = content.getPartnerid();
        request.prepayId = content.getPrepayid();
        request.packageValue = content.getPayPackage();
        request.nonceStr = content.getNoncestr();
        request.timeStamp = content.getTimestamp();
        request.sign = content.getSign();

        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        return api.sendReq(request);
    }

    /**
     * Success goes to onPaySuccess. Failure and cancellation each show their own message and close
     * the screen.
     */
    private void launchAlipay(String content) {
        PayHelper.pay(this, content, new PayHelper.PayResultCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure() {
                ErrorHandler.showErrorWithContext(RecPayActivity.this, "支付失败");
                closeAndRelease();
            }

            @Override
            public void onCancel() {
                ErrorHandler.showErrorWithContext(RecPayActivity.this, "支付已被取消");
                closeAndRelease();
            }
        });
    }

    /**
     * Wall-clock times in milliseconds. pauseTime stays 0 until the first onPause, and resumeTime
     * is 0 while the screen is paused.
     */
    private long pauseTime;
    private long resumeTime;

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a status answer arriving while paused is not treated as coming after a
        // resume.
        resumeTime = 0;
        pauseTime = System.currentTimeMillis();

        // Polling stops while the user is away and starts afresh on the next resume.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // returning from the payment app: poll the order status
        if (pollTimer == null && pauseTime > 100L) {
            pollTimer = new CountDownHelper();
            // A 20 s run with a 3 s interval. Each tick and the finish query the status, so
            // polling repeats until an answer closes the screen or the run ends.
            pollTimer.start(20L * 1000L, 3L * 1000L, new CountDownHelper.Callback() {
                @Override
                public void onTick(long remainingMillis) {
                    queryPayStatus();
                }

                @Override
                public void onFinish() {

                    queryPayStatus();
                }
            });
        }
    }

    private void queryPayStatus() {
        loadingDialog.show();
        MallApiRequests.paymentStatus(orderId, orderNumber, 2)
                .submit(new ApiCallback<ResponseData<Boolean>>() {
                    @Override
                    public void onSuccess(ResponseData<Boolean> data) {
                        if (data.getCode() == 200) {
                            // true means the order is paid.
                            if (data.getContent()) {
                                onPaySuccess();
                            } else {
                                // Within 30 minutes of the pause (later: at once), an unpaid answer
                                // closes the screen only after more than 5 s since resume or an absence
                                // of more than 4 s. Example: pause at 0 s and resume at 2 s keeps
                                // waiting until 7 s. Resume at 10 s closes on the first unpaid
                                // answer.
                                if ((System.currentTimeMillis() - pauseTime) < 30 * 60 * 1000L) {
                                    if (resumeTime > 0 && System.currentTimeMillis() > resumeTime + 5000L) {
                                        closeAndRelease();
                                    } else if (resumeTime > pauseTime + 4000L) {
                                        closeAndRelease();
                                    }
                                } else {
                                    closeAndRelease();
                                }
                            }
                        } else {
                            // A non-200 code, like a network error below, closes the screen at
                            // once, whereas an unpaid answer may keep waiting.
                            closeAndRelease();
                            ErrorHandler.showErrorWithContext(RecPayActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR e) {
                        closeAndRelease();
                        ErrorHandler.showErrorWithContext(RecPayActivity.this, "支付失败,请检查网络是否通畅");
                    }
                });
    }

    /**
     * finish does not stop the code that called it, so the timer is cancelled as well to keep
     * later ticks from querying again. A second call finds the timer null and only calls finish
     * again.
     */
    private void closeAndRelease() {
        finish();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    private void onPaySuccess() {
        // a later paid answer or result finds the screen closed already
        if (isFinishing()) {
            return;
        }

        // Sends the order number to EventBus subscribers before the finish screen opens.
        EventBus.getDefault().post(new OrderPay(0, orderNumber));

        // The finish screen receives the order type and number; this screen then finishes so the
        // user does not land back on it.
        CouponPayFinishActivity.start(RecPayActivity.this, orderType, orderNumber);

        finish();
    }
}
