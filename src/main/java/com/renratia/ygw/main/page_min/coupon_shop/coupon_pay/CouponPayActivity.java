/*
 * Carries out one payment for an order handed over in the intent, with no layout of its own, and
 * closes itself once the outcome is known. onCreate reads the order and pay type, then either
 * finishes at once or dispatches to WeChat, Alipay, Fuiou or QR-code payment. The outcome arrives
 * through a PayResultEvent on the EventBus, through the Alipay helper callbacks, or through status
 * polling that starts when the page resumes after a pause. A paid result goes to onPaySuccess,
 * which posts OrderPay, opens the finish page and finishes. Failures go to closePage, which
 * finishes and stops polling. Back presses do nothing.
 */
package com.renratia.ygw.main.page_min.coupon_shop.coupon_pay;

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
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.OrderPay;
import com.renratia.ygw.bean.common.WxPayBean;
import com.renratia.ygw.bean.pay_bean.EwmBean;
import com.renratia.ygw.bean.pay_bean.FyBean;
import com.renratia.ygw.module.pay.EwmPop;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.PayHelper;
import com.renratia.ygw.tools.ViewChangeListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dialog.LoadingDialog;

import timer.CountDownHelper;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import callback.ResultCallback;

import callback.ApiCallback;

import model.ApiResult;

import app.api.ApiClient;

import api.request.MallApiRequests;

import event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.LogUtil;

/**
 * @description 支付结果
 */
public class CouponPayActivity extends Activity {

    /**
     * Only forwarded to the finish page on success; -1 when the extra is missing.
     */
    private int orderType;
    private int payType;//0：微信支付 1：支付宝支付 20、30：农行支付 24：支付宝富友支付 32:微信富友聚合码支付
    private String orderId;
    private String orderNumber;
    /**
     * Must be above 0, or readIntent closes the page before any payment starts.
     */
    private double payAmount;

    /**
     * Created only when the intent passes the checks in readIntent; dispatchPay and queryPayStatus
     * show it, so it must exist before either runs.
     */
    private LoadingDialog loadingDialog;
    private CountDownHelper countDownTimer;
    /**
     * Set on each resume and reset to 0 on pause; queryPayStatus uses it to tell how long the page
     * has been back in front.
     */
    private long resumeTime;
    /**
     * Stays 0 until the first onPause, which keeps onResume from polling before the page has ever
     * been paused.
     */
    private long pauseTime;

    public static void start(Context context, int orderType, String orderId, String orderNumber, int payType, double payAmount) {
        Intent intent = new Intent(context, CouponPayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        // The pay type travels under the key "type", which readIntent reads back.
        intent.putExtra("type", payType);
        intent.putExtra("payAmount", payAmount);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        // Registers even when readIntent has already called finish; onDestroy unregisters in both
        // cases.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the countdown started in onResume.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(PayResultEvent event){
        // Runs on the main thread. Result 1 counts as paid; any other value closes the page
        // without a message.
        if(event.getResult() == 1){
            onPaySuccess();
        }else{
            closePage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is cancelled while paused. resumeTime is cleared so that a status answer
        // arriving in the meantime does not measure time from an old resume.
        resumeTime = 0;
        pauseTime = System.currentTimeMillis();
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // pauseTime is above 100 only after a real onPause, so polling starts on returning to the
        // page, not on first launch. It runs for 20 000 ms at a 3 000 ms interval, querying on
        // every tick and once more at the end.
        if(countDownTimer == null && pauseTime > 100) {
            countDownTimer = new CountDownHelper();
            countDownTimer.start(1000 * 20, 3000, new CountDownHelper.Callback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    queryPayStatus();
                }

                @Override
                public void onFinish() {
                    queryPayStatus();
                }
            });
        }
    }

    /**
     * Left empty so the back key cannot close the page; only a payment outcome closes it.
     */
    @Override
    public void onBackPressed() {
    }

    private void readIntent(){
        Intent intent = getIntent();
        if(intent != null){
            orderType = intent.getIntExtra("orderType", -1);
            payType = intent.getIntExtra("type", -1);
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            payAmount = intent.getDoubleExtra("payAmount", 0);
        }
        // Any missing piece closes the page. payType is -1 and orderId is null when their extras
        // are absent, and payAmount is 0 both when its extra is absent and when there is no intent
        // at all.
        if(payType < 0 || payAmount <= 0 || orderId == null){
            closePage();
        }else {
            loadingDialog = new LoadingDialog(this);
            dispatchPay();
        }
    }

    private void dispatchPay(){
        loadingDialog.show();
        // Types 24 and 32 share the Fuiou path, and 20 and 30 share the QR-code path; any other
        // type only shows 支付失败.
        switch (payType){
            case 0: {
                payByWxPay();
                break;
            }

            case 1: {
                payByAlipay();
                break;
            }

            case 24: //支付宝富友支付
            case 32: //微信富友聚合码
                payByFuiou(payType);
                break;

            case 20: //农行支付
            case 30: {
                payByQrCode();
                break;
            }

            default: {
                ErrorHandler.showErrorWithContext(this, "支付失败");
                break;
            }
        }
    }

    private void payByFuiou(int payWay){
        // The pay way, 24 or 32, is sent to the server, which returns the Fuiou order fields
        // copied below.
        MallApiRequests.fuYouAppPay(orderNumber, orderId, payAmount, payWay, 4).submit(new ApiCallback<ResponseData<FyBean>>() {
            @Override
            public void onError(ERR err) {
                closePage();
                ErrorHandler.showErrorWithContext(CouponPayActivity.this, err.msg);
            }

            @Override
            public void onSuccess(ResponseData<FyBean> data) {
                if(data.getCode() == 200){
                    FyBean fyBean = data.getContent();
                    FUPayParamModel mFUPayParamModel = new FUPayParamModel();

                    mFUPayParamModel.mchntCd = fyBean.mchntCd;
                    mFUPayParamModel.orderId = fyBean.orderId;
                    mFUPayParamModel.orderAmt = fyBean.orderAmt;
                    mFUPayParamModel.orderDate = fyBean.orderDate;
                    mFUPayParamModel.backNotifyUrl = fyBean.backNotifyUrl;
                    mFUPayParamModel.goodsName = fyBean.goodsName;
                    mFUPayParamModel.goodsDetail = fyBean.goodsDetail;
                    mFUPayParamModel.orderTmStart = fyBean.orderTmStart;
                    mFUPayParamModel.orderTmEnd = fyBean.orderTmEnd;
                    mFUPayParamModel.order_token = fyBean.order_token;
                    mFUPayParamModel.isHideQueryDialog = true;

                    // The SDK is switched to its production environment before each payment
                    // starts.
                    FUPaySDK.setPayEnvType(EnvType.PRO);

                    // 32 opens the WeChat mini-program flow and any other way (24 here) opens
                    // Alipay. The SDK callbacks only log, so the page learns the result by polling
                    // after it resumes.
                    if(payWay == 32){
                        FUPaySDK.startPayType(CouponPayActivity.this, FUPayType.WX_MINI_PROGRAM, mFUPayParamModel, new FUPayCallBack() {
                            @Override
                            public void payResultCallBack(boolean isSuc, String code, String msg) {
                                LogUtil.log("isSuc=" + isSuc + "\ncode=" + code + "\nmsg=" + msg);
                            }
                        });
                    }else {
                        FUPaySDK.startPayType(CouponPayActivity.this, FUPayType.ALIPAYJL, mFUPayParamModel, new FUPayCallBack() {
                            @Override
                            public void payResultCallBack(boolean isSuc, String code, String msg) {
                                LogUtil.log("isSuc=" + isSuc + "\ncode=" + code + "\nmsg=" + msg);
                            }
                        });
                    }
                }else{
                    closePage();
                    ErrorHandler.showErrorWithContext(CouponPayActivity.this, data.getMessage());
                }
            }
        });
    }

    private void payByAlipay() {
        // The server returns the Alipay order string in the body field, which startAlipay passes
        // to PayHelper.
        MallApiRequests.aliPay(orderId, orderNumber, payAmount, 4).submit(new ApiCallback<ResponseData<WxPayBean>>() {
            @Override
            public void onError(ERR err) {
                closePage();
                ErrorHandler.showErrorWithContext(CouponPayActivity.this, "支付失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> data) {
                if(data.getCode() == 200){
                    startAlipay(data.getContent().getBody());
                } else {
                    closePage();
                    ErrorHandler.showErrorWithContext(CouponPayActivity.this, data.getMessage());
                }
            }
        });
    }

    private void payByWxPay(){
        MallApiRequests.wechatPay(orderId, orderNumber, payAmount, 4).submit(new ApiCallback<ResponseData<WxPayBean>>() {
            @Override
            public void onError(ERR err) {
                loadingDialog.dismiss();
                closePage();
                ErrorHandler.showErrorWithContext(CouponPayActivity.this, "支付失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> data) {
                if(data.getCode() == 200){
                    // false from sendReq means the request could not be handed to WeChat; true
                    // leaves the page waiting for a PayResultEvent or for polling.
                    if(!sendWxPayRequest(data.getContent())) {
                        ErrorHandler.showErrorWithContext(CouponPayActivity.this, "支付失败");
                        closePage();
                        loadingDialog.dismiss();
                    }
                } else {
                    ErrorHandler.showErrorWithContext(CouponPayActivity.this, data.getMessage());
                    closePage();
                }
            }
        });
    }

    private void payByQrCode(){
        Map<String, Object> params = new HashMap<>();
        params.put("orderNumber", orderNumber);
        params.put("payableAmount", payAmount);
        params.put("orderId", orderId);
        params.put("payType", 20);
        params.put("channel", 1);
        params.put("order_type", 4);
        ApiClient.postWithMap(params, "https://api.example/api/pay/agriculturalJspay", new ResultCallback<ApiResult<EwmBean>>(this){
            @Override
            public void onSuccess(Response<ApiResult<EwmBean>> result) {
                // A non-empty order_info is shown as a QR-code popup with the amount and order
                // number, and any view change from the popup closes the page. An empty answer
                // closes it at once.
                if(result.body().content != null && !TextUtils.isEmpty(result.body().content.order_info)){
                    EwmPop ewmPop = new EwmPop(CouponPayActivity.this,
                            result.body().content.order_info, "" +payAmount, orderNumber);
                    ewmPop.setOnViewChangeListener(new ViewChangeListener() {
                        @Override
                        public void onViewChange(int viewId, Object... objects) {
                            closePage();
                        }
                    });
                    ewmPop.showPopup();
                }else{
                    closePage();
                }
            }

            @Override
            public void onError(Response<ApiResult<EwmBean>> result) {
                closePage();
                ErrorHandler.showErrorWithContext(CouponPayActivity.this, "支付失败");
            }

            // Dismisses the dialog after success and error alike.
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    private boolean sendWxPayRequest(WxPayBean bean) {
        PayReq payReq = new PayReq();
        // The same app id goes on the request and is registered before sendReq is called.
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = bean.getPartnerid();
        payReq.prepayId = bean.getPrepayid();
        payReq.packageValue = bean.getPayPackage();
        payReq.nonceStr = bean.getNoncestr();
        payReq.timeStamp = bean.getTimestamp();
        payReq.sign= bean.getSign();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("YOUR_WX_APP_ID");
        return wxapi.sendReq(payReq);
    }

    private void startAlipay(final String orderInfo) {
        // Success goes to onPaySuccess; cancel and failure each show their message and close the
        // page.
        PayHelper.pay(this, orderInfo, new PayHelper.PayResultCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onCancel() {
                ErrorHandler.showErrorWithContext(CouponPayActivity.this, "支付已被取消");
                closePage();
            }

            @Override
            public void onFailure() {
                ErrorHandler.showErrorWithContext(CouponPayActivity.this, "支付失败");
                closePage();
            }
        });
    }

    private void queryPayStatus() {
        // The dialog is shown again on each query.
        loadingDialog.show();
        MallApiRequests.paymentStatus(orderId, orderNumber, 4).submit(new ApiCallback<ResponseData<Boolean>>() {
            @Override
            public void onError(ERR err) {
                closePage();
                ErrorHandler.showErrorWithContext(CouponPayActivity.this, "支付失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                if(data.getCode() == 200){
                    // true in the content means paid; false keeps the page open unless the timing
                    // checks below close it.
                    if(data.getContent() && data.getContent()){
                        onPaySuccess();
                    }else {
                        // 1000L * 60 * 30 = 1 800 000 ms, 30 minutes after the pause. Later than
                        // that, an unpaid result closes the page at once.
                        if(System.currentTimeMillis() - pauseTime < 1000L * 60 * 30) {
                            // Example: paused at 0 and resumed at 10 000, a query at 13 000 is not
                            // past 15 000, but 10 000 exceeds 0 + 4 000, so the page closes.
                            // Resumed at 2 000 instead, a query at 5 000 keeps the page open and
                            // one past 7 000 closes it. With resumeTime 0, neither branch closes
                            // it.
                            if(resumeTime > 0 && System.currentTimeMillis() > resumeTime + 5000) {
                                closePage();
                            }else{
                                if(resumeTime > pauseTime + 4000) {
                                    closePage();
                                }
                            }
                        } else {
                            closePage();
                        }
                    }
                }else{
                    closePage();
                    ErrorHandler.showErrorWithContext(CouponPayActivity.this, data.getMessage());
                }
            }
        });
    }

    /**
     * Can run again while the page is already finishing; the null check turns a second cancel into
     * a no-op.
     */
    private void closePage(){
        finish();
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void onPaySuccess(){
        // a later paid answer or result finds the page closed already
        if (isFinishing()) {
            return;
        }
        // OrderPay is posted with the order number before the finish page starts.
        EventBus.getDefault().post(new OrderPay(0, orderNumber));
        CouponPayFinishActivity.start(this, orderType, orderNumber);
        finish();
    }
}
