/*
 * Shows the name, phone and unit the caller passes in, and lets the user bind or unbind a WeChat
 * login. initContent fills the labels from the intent extras, picks the bound or unbound layout
 * and registers with EventBus, and onDestroy unregisters. Binding sends a WeChat authorization
 * request and waits for a LoginEvent handled by onWechatBound. Unbinding asks for confirmation and
 * then calls the server through unbindWechat. Both paths end in updateBindStatus, the one place
 * that switches the layouts.
 */
package com.renratia.ygw.ui.activits;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.BaseActivity;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.tools.ErrorHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dialog.DialogUtil;

import event.LoginEvent;

import callback.ApiCallback;

import api.request.MallApiRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXBindActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.ll_status_bind)
    LinearLayout llStatusBind;
    @BindView(R.id.ll_status_unbind)
    LinearLayout llStatusUnbind;

    /**
     * Created on the first unbind and reused after that.
     */
    private LoadingView loadingView;

    /**
     * Holds the time in ms of the last accepted bind tap; rejected taps leave it unchanged.
     */
    private long lastClickTime = 0; // 记录上次点击时间
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_wx);
        ButterKnife.bind(this);

        // 接收参数
        Intent intent = getIntent();
        // Without an intent the labels keep their layout text and no bind status is applied.
        if (intent != null) {
            String name = intent.getStringExtra("userName");
            String phone = intent.getStringExtra("phone");
            String unit = intent.getStringExtra("msn");
            int status = intent.getIntExtra("status",0);
            // Concatenating with an empty string turns a missing extra into the text null instead
            // of throwing.
            tvName.setText(""+name);
            tvPhone.setText(""+phone);
            tvUnit.setText(""+unit);
            boolean is_wxbind = false;
            // Only status 1 counts as bound; any other value, including the default 0 when the
            // extra is missing, shows the unbound layout.
            if (status == 1){
                is_wxbind = true;
            }
            updateBindStatus(is_wxbind);
        }
        tvTitleCenter.setText("微信绑定");
        // This registration pairs with the unregister in onDestroy and must stay active while a
        // WeChat authorization is pending, so the LoginEvent can arrive.
        EventBus.getDefault().register(this);
    }

    // 更新绑定状态
    public void updateBindStatus(boolean isBound) {
        // Exactly one of the two layouts is visible afterwards; both branches set the same status
        // image.
        if (isBound) {
            // 绑定状态
            ivStatus.setImageResource(R.drawable.icon_logo);
            llStatusBind.setVisibility(View.VISIBLE);
            llStatusUnbind.setVisibility(View.GONE);
        } else {
            // 未绑定状态
            ivStatus.setImageResource(R.drawable.icon_logo);
            llStatusBind.setVisibility(View.GONE);
            llStatusUnbind.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({
            R.id.iv_btn_back,
            R.id.iv_btn_more,
            R.id.tv_btn_bind,
            R.id.tv_btn_unbind,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_unbind:{
                // The right button confirms and starts the request; the left one only closes the
                // dialog.
                DialogUtil.show(WXBindActivity.this, "解除微信绑定后，将不能继续使用微信快捷登录", "解绑", new DialogUtil.DialogListener() {
                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        unbindWechat();
                    }

                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
                break;
            case R.id.tv_btn_bind:
                // 绑定微信
                long currentTime = System.currentTimeMillis();
                // 如果距离上次点击小于 3000ms（3秒），就直接返回不执行
                if (currentTime - lastClickTime < 3000) {
                    return;
                }
                lastClickTime = currentTime;

                // The result of binding does not come back to this method. A LoginEvent with code
                // 4 switches the layout in onWechatBound.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                // Asks for the snsapi_userinfo scope and tags the request with the state value
                // wechat_bind.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_bind";
                api.sendReq(req);

                break;
        }
    }


    public void unbindWechat() {
        if (loadingView == null) loadingView = new LoadingView(this);
        loadingView.show();
        MallApiRequests.wxUnbind()
                .submit(new ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> bean) {
                        // The loading view is dismissed on both the success and error paths before
                        // any message is shown.
                        if (loadingView != null) loadingView.dismiss();
                        // Only code 200 switches to the unbound layout; other codes keep the
                        // current layout and show the server's message.
                        if (bean.getCode() == 200) {
                            ErrorHandler.showErrorWithContext(WXBindActivity.this, "解绑成功");
                            updateBindStatus(false);
                        } else {
                            ErrorHandler.showErrorWithContext(WXBindActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        if (loadingView != null) loadingView.dismiss();
                        ErrorHandler.showErrorWithContext(WXBindActivity.this, "解绑失败,请检查网络是否通畅");
                    }

                });
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到消息，绑定成功
     *
     * @param loginEvent 页面通信事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatBound(LoginEvent loginEvent) {
        // Other event codes are ignored; MAIN delivery means the layout is changed on the UI
        // thread.
        if (loginEvent.code == 4) {
            updateBindStatus(true);
        }
    }


}
