/*
 * Handles the second step of changing the bound phone number: the user enters a new number,
 * requests an SMS code to it and submits the number together with that code. sendSmsCode and
 * submitMobileChange both read the number field directly and check it locally before sending
 * anything. The submit request also sends the username held by AppConfig's user_info. When the
 * change request returns HTTP status 200, the login screen opens. The resend countdown works the
 * same way as in Replace1Activity.
 */
package com.renratia.ygw.main.page_afront.replace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import com.lzy.okgo.model.Response;

import model.ApiResult;

import callback.ResultCallback;

import config.AppConfig;

/**
 * 更换绑定手机  绑定新手机号
 */
public class Replace2Activity extends BaseXActivity {
    private TextView btnSendCode, btnSubmit;
    /**
     * Both fields are read with getText and trimmed before they are checked or sent.
     */
    private TextView etCode, etPhone;
    private ResendCodeTimer resendTimer;
    /**
     * Filled from the intent extras in initData.
     */
    private String code, phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_2;
    }

    //发送短信验证码
    private void sendSmsCode() {
        // Without a new number there is nowhere to send the code, so the request is skipped.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString().trim());
        // Uses the same type value 3 as the step-one send.
        map.put("type", 3);
        ApiClient.postSigned(map, "https://shop.example/api/user/common/sendSms", new ResultCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<Object>> response) {
                // A non-200 body code shows the server's message and leaves the send label
                // clickable.
                if (response.body().code != 200) {
                    ToastUtil.show(response.body().message);
                    return;
                }
                // The countdown runs for 30000 ms in 1000 ms ticks, the same as in step one.
                resendTimer = new ResendCodeTimer(30 * 1000, 1000);
                resendTimer.start();
                ToastUtil.show("发送成功");
            }
        });
    }

    //手机号码变更
    private void submitMobileChange() {
        // The number is checked first, then the code; the first empty field stops the submit with
        // its own message.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ToastUtil.show("请输入验证码");
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString().trim());
        // Reads the username from the AppConfig singleton's user_info, so that object must already
        // be filled in.
        map.put("username", AppConfig.getInstance().user_info.username);
        map.put("code", etCode.getText().toString().trim());
        // The number, username and code are sent as request parameters of a GET call.
        ApiClient.getWithParams(map, "https://shop.example/api/user/accountSecurity/mobileChange", new ResultCallback<ApiResult<HashMap<String, String>>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<HashMap<String, String>>> response) {
                // This checks the HTTP status of the response, not the code field in the body.
                if (response.code()==200) {
                    LoginActivity.start(Replace2Activity.this,1);
                } else {
                    ToastUtil.show(response.body().message);
                }
            }

            @Override
            public void onError(Response<ApiResult<HashMap<String, String>>> response) {
                super.onError(response);
                // After the base error handling runs, the screen closes.
                finish();
            }
        });
    }

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, Replace2Activity.class);
        // Stored under the key "phone", which initData reads back.
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("换绑手机");
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSendCode.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                sendSmsCode();
            }
        });
        btnSubmit.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitMobileChange();

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        etPhone = findViewById(R.id.re2_phone);
        etCode = findViewById(R.id.re2_code);
        btnSendCode = findViewById(R.id.re2_fscode);
        btnSubmit = findViewById(R.id.re2_ok);
    }

    /**
     * 重新获取验证码计时器
     */
    class ResendCodeTimer extends CountDownTimer {
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Turned off on every tick, so the send label cannot be tapped during the countdown.
            btnSendCode.setClickable(false);
            // Shows whole seconds left; for example, 12800 ms left shows 12.
            btnSendCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability so a new code can be requested.
            btnSendCode.setText("获取验证码");
            btnSendCode.setClickable(true);
        }
    }
}
