/*
 * Handles the first step of changing the bound phone number: it loads the number currently bound
 * to the account, sends an SMS code to it and checks that code. loadData calls loadBoundPhone,
 * which stores the number in mobile; sendSmsCode and verifySmsCode both send that stored value, so
 * they depend on that lookup having succeeded. If the lookup fails, the screen closes. After a
 * successful send, ResendCodeTimer makes the send label unclickable and shows a 30-second
 * countdown. Once the code is verified, the stored number is passed to Replace2Activity and this
 * screen finishes.
 */
package com.renratia.ygw.main.page_afront.replace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiClient;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import com.lzy.okgo.model.Response;

import model.ApiResult;

import callback.ResultCallback;

/**
 * 更换绑定手机  验证旧手机号
 */
public class Replace1Activity extends BaseXActivity {
    private EditText etCode;
    private TextView tvSendCode, btnVerify, tvPhone;
    /**
     * Each successful send creates and starts a new timer in this field.
     */
    private ResendCodeTimer resendTimer;
    /**
     * Null until loadBoundPhone succeeds; both SMS requests send this value.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_1;
    }

    //发送短信验证码
    private void sendSmsCode() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // The type value 3 is also used by verifySmsCode and by the send in Replace2Activity.
        map.put("type", 3);
        ApiClient.postSigned(map, "https://shop.example/api/user/common/sendSms", new ResultCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<Object>> response) {
                // A body code other than 200 shows the server's message and does not start the
                // countdown, so the user can request a code again right away.
                if (response.body().code != 200) {
                    ToastUtil.show(response.body().message);
                    return;
                }
                // The timer runs for 30 × 1000 = 30000 ms with a tick every 1000 ms, so the label
                // counts down from about 29 to 0.
                resendTimer = new ResendCodeTimer(30 * 1000, 1000);
                resendTimer.start();
                ToastUtil.show("发送成功");
            }
        });
    }

    // 获取绑定手机号
    private void loadBoundPhone() {
        showLoading();
        ApiClient.get("https://shop.example/api/user/accountSecurity/findMobile", new ResultCallback<ApiResult<HashMap<String, String>>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<HashMap<String, String>>> response) {
                // The content must be present and its mobile entry non-empty; otherwise the screen
                // closes, because both later requests need that number.
                if (response.body().content != null && !TextUtils.isEmpty(response.body().content.get("mobile"))) {
                    mobile = response.body().content.get("mobile");
                    tvPhone.setText("已绑定的手机号: " + mobile);
                } else {
                    ToastUtil.show("获取手机号失败");
                    finish();
                }
            }

            @Override
            public void onError(Response<ApiResult<HashMap<String, String>>> response) {
                // The base error handling runs first, then the screen closes, because the flow
                // cannot go on without the bound number.
                super.onError(response);
                finish();
            }
        });
    }

    //验证短信验证码
    private void verifySmsCode() {
        // The input is trimmed, so a code made only of spaces is rejected here without sending a
        // request.
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ToastUtil.show("请填写验证码");
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", etCode.getText().toString().trim());
        map.put("type", 3);
        ApiClient.postWithMap(map, "https://shop.example/api/user/common/verifySms", new ResultCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<Object>> response) {
                // On success the verified number is passed to step two, and this screen finishes
                // so Back skips it.
                if (response.body().code == 200) {
                    Replace2Activity.start(Replace1Activity.this,mobile);
                    finish();
                } else {
                    ToastUtil.show(response.body().message);
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, Replace1Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("换绑手机");
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadBoundPhone();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnVerify.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                verifySmsCode();
            }
        });
        tvSendCode.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                sendSmsCode();
            }
        });
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        super.initView();
        btnVerify = findViewById(R.id.rep1_ok);
        tvPhone = findViewById(R.id.re1_phone);
        tvSendCode = findViewById(R.id.re1_fscode);
        etCode = findViewById(R.id.re1_code);
        AppUtils.resetFocus(etCode);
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
            // Clickability is turned off on every tick, which keeps the label inert for the whole
            // countdown.
            tvSendCode.setClickable(false);
            // Integer division gives whole seconds; for example, 29400 ms left shows 29.
            tvSendCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the original label and lets the user tap it again.
            tvSendCode.setText("获取验证码");
            tvSendCode.setClickable(true);
        }
    }
}
