/*
 * Lets the user change the phone number bound to the account in two stages. loadPhoneInfo fetches
 * the current number into phone and chooses a panel. llUnit1 shows the masked number and verifies
 * an SMS code sent to it, while llUnit2 takes a new number and its code. A successful
 * verifyOldCode switches to llUnit2. bindNewPhone then sends the stored old number, the new one
 * and its code, opens MainActivity and closes this screen. Each successful send-code request
 * starts its own countdown, and one lazily created LoadingView dialog covers every request after
 * the first load.
 */
package com.renratia.ygw.ui.activits;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.LoadRefreshListener;
import com.renratia.ygw.R;
import com.renratia.ygw.base.BaseActivity;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.tools.ErrorHandler;

import api.request.MallApiRequests;
import timer.CountDownHelper;
import callback.ApiCallback;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.v_load)
    DefaultLoadView loadingView;
    @BindView(R.id.ll_unit_1)
    LinearLayout llUnit1;
    @BindView(R.id.tv_phone_info)
    TextView tvPhoneInfo;
    @BindView(R.id.tv_btn_time_1)
    TextView tvBtnTime1;
    @BindView(R.id.et_code_1)
    EditText etCode1;
    @BindView(R.id.ll_unit_2)
    LinearLayout llUnit2;
    @BindView(R.id.et_phone_2)
    EditText etPhone2;
    @BindView(R.id.tv_btn_code_2)
    TextView tvBtnCode2;
    @BindView(R.id.tv_btn_time_2)
    TextView tvBtnTime2;
    @BindView(R.id.et_code_2)
    EditText etCode2;
    @BindView(R.id.tv_btn_code_1)
    TextView tvBtnCode1;
    /**
     * Set only by loadPhoneInfo. sendOldPhoneCode, verifyOldCode and bindNewPhone all send it as
     * the old number, so they depend on that load having succeeded.
     */
    private String phone;//当前绑定手机号
    /**
     * One countdown per panel. Each is created on demand and set back to null when it finishes.
     */
    private CountDownHelper codeTimer1,codeTimer2;
    /**
     * Shared dialog shown during every request after the first load. It is created on first use
     * and dismissed in both callbacks.
     */
    LoadingView loadingDialog;
    @Override
    protected void initContent(Bundle bundle) {
        setContentView(R.layout.activity_bind_phone);
        // Binding must run before initViews and initData, which use the bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initData() {
        loadingView.showLoading();
        loadPhoneInfo();
    }

    private void loadPhoneInfo() {
        MallApiRequests.findMobile().submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if(data.getCode()==200){
                    phone= data.getContent();
                    if(TextUtils.isEmpty(phone)||phone.contains("")){
                        llUnit1.setVisibility(View.GONE);
                        llUnit2.setVisibility(View.VISIBLE);
                    }else{
                        String show=phone;
                        // Numbers longer than eight characters keep only the first and last four,
                        // so 12345678901 becomes 1234****8901. Shorter numbers are shown in full.
                        if(phone.length()>8){
                            show=phone.substring(0,4)+"****"+phone.substring(phone.length()-4, phone.length());
                        }
                        tvPhoneInfo.setText(""+show);
                        llUnit1.setVisibility(View.VISIBLE);
                        llUnit2.setVisibility(View.GONE);
                    }
                    loadingView.showContent();
                }else{
                    loadingView.showError();
                    ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                           data.getMessage());
                }
            }
            @Override
            public void onError(ERR err) {
                loadingView.showError();
                ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                        "");
            }
        });
    }

    private void initViews() {
        tvTitleCenter.setText("");
        // Retry in the error state repeats the initial phone lookup.
        loadingView.setLoadRefresh(new LoadRefreshListener() {
            @Override
            public void onRefresh() {
                loadingView.showLoading();
                loadPhoneInfo();
            }
        });
    }

    @OnClick({R.id.iv_btn_back,R.id.tv_btn_1,R.id.tv_btn_2
              ,R.id.tv_btn_code_1,R.id.tv_btn_code_2})
    public void onViewClicked(View view) {
        int i = view.getId();
        if(i==R.id.iv_btn_back){
    		finish();
        }else if(i==R.id.tv_btn_1) {
            verifyOldCode();
        }else if(i==R.id.tv_btn_2) {
            bindNewPhone();
        }else if(i==R.id.tv_btn_code_1) {
            sendOldPhoneCode();
        }else if(i==R.id.tv_btn_code_2) {
            sendNewPhoneCode();
        }
    }

    /**
     * 验证旧手机验证码
     */
    private void verifyOldCode(){
        // The input is trimmed, so a code of only spaces counts as empty and stops here before any
        // request.
        String codeString=etCode1.getText().toString().trim();
        if(TextUtils.isEmpty(codeString)){
            ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                    "");
            return;
        }else{
            if(loadingDialog==null){
                loadingDialog=new LoadingView(this);
            }
            // Shown before the request. Both callbacks dismiss it, and on success that happens
            // before the result code is checked.
            loadingDialog.show();
            MallApiRequests.mobileVerification(this.phone,codeString).submit(new ApiCallback<ResponseData<String>>() {
                @Override
                public void onSuccess(ResponseData<String> data) {
                    loadingDialog.dismiss();
                    if(data.getCode()==200){
                        // Verification passed, so the new-number panel appears and bindNewPhone
                        // and sendNewPhoneCode take over.
                        llUnit1.setVisibility(View.GONE);
                        llUnit2.setVisibility(View.VISIBLE);
                    }else{
                        ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                                data.getMessage());
                    }
                }
                @Override
                public void onError(ERR err) {
                    ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                            "");
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 绑定新手机号
     */
    private void bindNewPhone(){
        String phone2=etPhone2.getText().toString().trim();
        if(TextUtils.isEmpty(phone2)){
            ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                    "");
            return;
        }
        // A trimmed number under ten characters is rejected: 9 digits fail and 10 pass. No other
        // format check is made here.
        if(phone2.length()<10){
            ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                    "");
            return;
        }
        String codeString=etCode2.getText().toString().trim();
        if(TextUtils.isEmpty(codeString)){
            ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                    "");
            return;
        }
        if(loadingDialog==null){
            loadingDialog=new LoadingView(this);
        }
        loadingDialog.show();
        // The request carries the old number from loadPhoneInfo together with the new number and
        // its code.
        MallApiRequests.mobileChange(this.phone,phone2,codeString).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                loadingDialog.dismiss();
                if(data.getCode()==200){
                    ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                            "");
                    // On success the app goes to MainActivity with 3 as its argument, and this
                    // screen is closed.
                    MainActivity.launch(BindPhoneActivity.this,3);
                    finish();
                }else{
                    ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                            data.getMessage());
                }
            }
            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                        "");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 发验证码给旧手机
     */
    public void sendOldPhoneCode(){
        if(loadingDialog==null){
            loadingDialog=new LoadingView(this);
        }
        loadingDialog.show();
        // Sends to the stored number rather than to any typed input, so it needs loadPhoneInfo to
        // have filled phone.
        MallApiRequests.sendMobileSmsCode(phone).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                loadingDialog.dismiss();
                if(data.getCode()==200){
                    // The countdown starts only when the server accepts the send, so a failed send
                    // leaves the send button available.
                    startCodeCountdown1();
                }else{
                    ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                            data.getMessage());
                }
            }
            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                        "");
                loadingDialog.dismiss();
            }
        });
    }
    public void sendNewPhoneCode(){
        String phone2=etPhone2.getText().toString().trim();
        if(TextUtils.isEmpty(phone2)){
            ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                    "");
            return;
        }
        // Same trimmed length rule as bindNewPhone, checked before the code is requested.
        if(phone2.length()<10){
            ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                    "");
            return;
        }
        if(loadingDialog==null){
            loadingDialog=new LoadingView(this);
        }
        loadingDialog.show();
        MallApiRequests.modifySendSms(phone2).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                loadingDialog.dismiss();
                if(data.getCode()==200){
                    startCodeCountdown2();
                }else{
                    ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                            data.getMessage());
                }
            }
            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorWithContext(BindPhoneActivity.this,
                        "");
                loadingDialog.dismiss();
            }
        });
    }

    private void startCodeCountdown1() {
        ErrorHandler.showErrorWithContext(this,"");
        // Hiding the send button for the countdown keeps the user from requesting another code
        // until the countdown ends.
        tvBtnCode1.setVisibility(View.GONE);
        if (codeTimer1 == null) {
            codeTimer1 = new CountDownHelper();
        }
        // Passes 70000 and 800 to the helper. Each tick shows ms in whole seconds by integer
        // division, so 69500 shows 69.
        codeTimer1.start(70000, 800, new CountDownHelper.Callback() {
            @Override
            public void onFinish() {
                tvBtnTime1.setVisibility(View.GONE);
                tvBtnCode1.setVisibility(View.VISIBLE);
                // Dropping the finished helper means the next send builds a fresh one.
                codeTimer1 = null;
            }

            @Override
            public void onTick(long ms) {
                tvBtnTime1.setVisibility(View.VISIBLE);
                tvBtnTime1.setText(( ms / 1000) + "");
            }
        });
    }

    private void startCodeCountdown2() {
        ErrorHandler.showErrorWithContext(this,"");
        tvBtnCode2.setVisibility(View.GONE);
        if (codeTimer2 == null) {
            codeTimer2 = new CountDownHelper();
        }
        // Same countdown as the old-number panel, but it drives the second panel's send button and
        // time view.
        codeTimer2.start(70000, 800, new CountDownHelper.Callback() {
            @Override
            public void onFinish() {
                tvBtnTime2.setVisibility(View.GONE);
                tvBtnCode2.setVisibility(View.VISIBLE);
                codeTimer2 = null;
            }

            @Override
            public void onTick(long ms) {
                tvBtnTime2.setVisibility(View.VISIBLE);
                tvBtnTime2.setText(( ms / 1000) + "");
            }
        });
    }

}
