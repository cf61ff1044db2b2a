/*
 * Receives callbacks from the WeChat app through the OpenSDK. `onCreate`, `onNewIntent` and
 * `onActivityResult` feed intents to `api.handleIntent`, which dispatches to `onReq` or `onResp`.
 * `onResp` sends authorization results to a login or bind handler chosen by the returned state
 * string, and turns mini-program launch results into a `PayResultEvent` on `EventBus`. The login
 * handler exchanges the auth code through `MallApiRequests.wxLogin` and then either stores a token
 * and opens `MainActivity`, or forwards the account data to `LoginBindActivity`. The bind handler
 * posts a `LoginEvent`.
 */
package com.renratia.ygw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.LoginBindActivity;
import com.renratia.ygw.tools.PageRouter;
import com.renratia.ygw.tools.ErrorHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import event.LoginEvent;
import event.PayResultEvent;

import api.request.MallApiRequests;

import java.util.HashMap;

import callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

import config.AppConfig;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in `onCreate`. `onNewIntent` and `onActivityResult` call it directly, so they depend
     * on `onCreate` having run first.
     */
    private IWXAPI api;
    /**
     * Created lazily on the first successful authorization, then reused by both the login and bind
     * handlers.
     */
    private LoadingView loadingView;

    /**
     * Passes returned data to the SDK so that responses delivered through an activity result also
     * reach `onReq` or `onResp`.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.C7)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        // The SDK handle is created and registered before any intent is handled, because
        // `handleIntent` below relies on it.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // If `handleIntent` reports that the launching intent was not something it handled, the
        // screen closes at once. An exception is only printed, which leaves the activity open.
        try {
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `setIntent` makes later `getIntent` calls see the new intent. The activity finishes right
     * after dispatch, whatever the handlers started.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    /**
     * Only show-message requests of type `ShowMessageFromWX.Req` are routed, passing their
     * `messageExt` to `PageRouter`. Every request, routed or not, ends by closing this screen.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            if (baseReq instanceof ShowMessageFromWX.Req) {
                PageRouter.openPage(this, ((ShowMessageFromWX.Req) baseReq).message.messageExt, null);
            }
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("resp:", "type = " + baseResp.getType() + ", errCode = " + baseResp.errCode);
        // For authorization responses, the `state` string that comes back selects login or bind.
        // Any other state, including null, just closes the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            if ("wechat_login".equals(resp.state)) {
                handleLoginResult(resp);
            } else if ("wechat_bind".equals(resp.state)){
                handleBindResult(resp);
            } else {
                finish();
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            // If `extMsg` parses to nothing, `ext` is null and `status` stays null. Only the exact
            // string "20" posts success (1); anything else, including a missing status, posts
            // failure (0).
            JSONObject ext = JSON.parseObject(((WXLaunchMiniProgram.Resp) baseResp).extMsg);
            String status = ext == null ? null : ext.getString("status");
            if ("20".equals(status)){
                EventBus.getDefault().post(new PayResultEvent(1, "成功"));
            } else {
                EventBus.getDefault().post(new PayResultEvent(0, "失败"));
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Branches on the SDK error code. Only `ERR_OK` calls the server. Cancel, denial and any other
     * code each show a message and close the screen.
     */
    private void handleLoginResult(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (loadingView == null) loadingView = new LoadingView(this);
                loadingView.show();
                // The auth code from WeChat is sent to the server, and the loading view stays up
                // until either callback dismisses it.
                MallApiRequests.wxLogin(resp.code).submit(new ApiCallback<ResponseData<HashMap<String, String>>>() {
                    @Override
                    public void onError(ERR error) {
                        loadingView.dismiss();
                        ErrorHandler.showErrorWithContext(WXEntryActivity.this, "登录失败,请检查网络是否通畅");
                        finish();
                    }

                    @Override
                    public void onSuccess(ResponseData<HashMap<String, String>> data) {
                        loadingView.dismiss();
                        // A 200 result must carry a non-empty token. With one, the token is saved
                        // and `MainActivity` opens; without one, the screen closes with an error.
                        if (data.getCode() == 200){
                            String token = data.getContent().get("token");
                            if (TextUtils.isEmpty(token)) {
                                finish();
                                ErrorHandler.showErrorWithContext(WXEntryActivity.this, "登录失败，请联系客服人员");
                            } else {
                                AppConfig.saveToken(token);
                                MainActivity.start(WXEntryActivity.this, 0);
                            }
                        }else if (data.getCode() == 200947){
                            if (TextUtils.isEmpty(data.getContent().get("openid"))){
                                finish();
                                ErrorHandler.showErrorWithContext(WXEntryActivity.this, "登录失败，请重试");
                                return;
                            }
                            if (TextUtils.isEmpty(data.getContent().get("unionid"))){
                                finish();
                                ErrorHandler.showErrorWithContext(WXEntryActivity.this, "登录失败，请重试");
                                return;
                            }
                            String loginBody = JSON.toJSONString(data.getContent());
                            if (TextUtils.isEmpty(loginBody)) {
                                finish();
                                ErrorHandler.showErrorWithContext(WXEntryActivity.this, "登录失败，请重试");
                                return;
                            }
                            LoginBindActivity.start(WXEntryActivity.this, loginBody);
                            finish();
                        }else{
                            ErrorHandler.showErrorWithContext(WXEntryActivity.this, data.getMessage());
                            finish();
                        }
                    }
                });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ErrorHandler.showErrorWithContext(this, "已取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ErrorHandler.showErrorWithContext(this, "已拒绝授权登录");
                finish();
                break;
            default:
                ErrorHandler.showErrorWithContext(this, "登录失败,请采用其他方式登录");
                finish();
                break;

        }
    }

    /**
     * Same structure as `handleLoginResult`, but it sends the code to `wxBindInfo`. A 200 result
     * posts `LoginEvent(4)` for subscribers elsewhere. Other server codes show the server message.
     */
    private void handleBindResult(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (loadingView == null) loadingView = new LoadingView(this);
                loadingView.show();
                MallApiRequests.wxBindInfo(resp.code).submit(new ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onError(ERR error) {
                        ErrorHandler.showErrorWithContext(WXEntryActivity.this, "解绑失败,请检查网络是否通畅");
                        finish();
                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        if (data.getCode() == 200){
                            EventBus.getDefault().post(new LoginEvent(4));
                            finish();
                        }else{
                            ErrorHandler.showErrorWithContext(WXEntryActivity.this, data.getMessage());
                            finish();
                        }
                    }
                });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ErrorHandler.showErrorWithContext(this, "已取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ErrorHandler.showErrorWithContext(this, "已拒绝授权登录");
                finish();
                break;
            default:
                ErrorHandler.showErrorWithContext(this, "绑定失败,请稍后再试");
                finish();
                break;

        }
    }
}
