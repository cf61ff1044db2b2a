/*
 * Receives payment results from the WeChat OpenSDK and republishes them as `PayResultEvent`s on
 * `EventBus`. `initContent` and `onNewIntent` pass intents to the SDK, which calls `onResp`;
 * `onResp` posts an event when the response is a mini-program launch or a payment, then always
 * closes the screen.
 */
package com.renratia.ygw.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratia.ygw.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    /**
     * Creates the SDK handle and dispatches the launching intent. `onNewIntent` reuses this
     * handle, so it must run first.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("resp", "onPayFinish, errCode = " + baseResp.errCode);
        // A mini-program result counts as success only when its `extMsg` status is "20". A payment
        // result counts as success only on `ERR_OK`. Any other response type posts no event.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            JSONObject ext = JSON.parseObject(((WXLaunchMiniProgram.Resp) baseResp).extMsg);
            String status = ext == null ? null : ext.getString("status");
            if ("20".equals(status)) {
                EventBus.getDefault().post(new PayResultEvent(1, "成功"));
            } else {
                EventBus.getDefault().post(new PayResultEvent(0, "失败"));
            }
        } else {
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    EventBus.getDefault().post(new PayResultEvent(1, "成功"));
                } else {
                    EventBus.getDefault().post(new PayResultEvent(0, "失败"));
                }
            }
        }
        finish();
    }
}
