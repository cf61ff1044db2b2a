/*
 * Lets a user reset a password through phone verification. initView binds the fields and, when a
 * session holds a username, fills it and the mobile number and hides the username row. The
 * send-code button validates the number, requests an SMS through ApiClient and, when the body code
 * is 200, starts a 30-second CodeCountDownTimer that locks the button and shows the remaining
 * seconds. The submit button checks every field in order, stops at the first failure with a
 * message, and posts username, mobile, code and new password; a success finishes the activity.
 * onDestroy cancels the last started timer.
 */
package com.renratia.ygw.main.page_afront;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;

import model.ApiResult;

import callback.ResultCallback;

import com.renratia.ygw.tools.KeyboardUtils;

import config.AppConfig;

public class ForgetActivity extends BaseXActivity {

    private EditText usernameInput,phoneInput, codeInput, newPassInput,confirmPassInput;
    private LinearLayout usernameLayout;
    private TextView sendCodeButton, submitButton;
    private ImageView newPassToggleIcon,confirmPassToggleIcon;
    /**
     * Track whether each password field currently shows plain text; both start false, matching a
     * masked field, and each is flipped after every press of its toggle.
     */
    private boolean newPassVisible,confirmPassVisible;
    /**
     * Holds only the most recently started countdown; each successful send replaces it, and
     * onDestroy cancels it.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * Starts the screen with no extras, so its only inputs are the fields and the stored session.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setTitleText("重置密码");
    }

    @Override
    protected void initListener() {
        super.initListener();
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(ForgetActivity.this);
                resetPassword();
            }
        });
        sendCodeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(ForgetActivity.this);
                sendSmsCode();
            }
        });

        // Each press swaps the icon and the transformation method: PasswordTransformationMethod
        // masks the text and HideReturnsTransformationMethod shows it. Changing the method resets
        // the caret, so setSelection puts it back after the last character. The flag flips last,
        // so the branch that runs reflects the state before the press.
        newPassToggleIcon.setOnClickListener(v -> {
            if(newPassVisible){
                newPassToggleIcon.setImageResource(R.drawable.icon_login_psd_unscan);
                newPassInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPassInput.setSelection(newPassInput.getText().length());
            }else{
                newPassToggleIcon.setImageResource(R.drawable.icon_login_psd_scan);
                newPassInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPassInput.setSelection(newPassInput.getText().length());
            }
            newPassVisible =!newPassVisible ;
        });

        // Same toggle as above for the confirmation field, with its own flag so the two fields
        // show or hide independently.
        confirmPassToggleIcon.setOnClickListener(v -> {
            if(confirmPassVisible){
                confirmPassToggleIcon.setImageResource(R.drawable.icon_login_psd_unscan);
                confirmPassInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPassInput.setSelection(confirmPassInput.getText().length());
            }else{
                confirmPassToggleIcon.setImageResource(R.drawable.icon_login_psd_scan);
                confirmPassInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPassInput.setSelection(confirmPassInput.getText().length());
            }
            confirmPassVisible =!confirmPassVisible ;
        });


    }

    @Override
    protected void initView() {
        super.initView();
        usernameLayout = findViewById(R.id.forg_name_ly);
        usernameInput = findViewById(R.id.forg_name);
        phoneInput = findViewById(R.id.forg_phone);
        codeInput = findViewById(R.id.forg_code);
        newPassInput = findViewById(R.id.forg_pass);
        confirmPassInput = findViewById(R.id.forg_cfpass);
        sendCodeButton = findViewById(R.id.forg_fscode);
        submitButton = findViewById(R.id.forg_ok);
        newPassToggleIcon = findViewById(R.id.forg_passyj);
        confirmPassToggleIcon = findViewById(R.id.forg_cfpassyj);


        // With a logged-in user the username is filled in and its row hidden. The hidden field
        // still holds the text, so resetPassword's username check passes and the value is posted.
        // The mobile number is filled too but stays editable.
        if(AppConfig.isLoggedIn()&&!TextUtils.isEmpty(AppConfig.getInstance().user_info.username)){
            usernameInput.setText(AppConfig.getInstance().user_info.username);
            usernameInput.setClickable(false);
            usernameLayout.setVisibility(View.GONE);
            phoneInput.setText(AppConfig.getInstance().user_info.mobile);
        }

    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // The emptiness check uses the trimmed text and the length check the raw text: an entry
        // such as "1380013800" (10 characters) passes the first check and stops at the second.
        if(TextUtils.isEmpty(phoneInput.getText().toString().trim())){
            ErrorHandler.showError("请填写手机号码");
            return;
        }
        if (phoneInput.getText().length() != 11) {
            ErrorHandler.showError("请填写正确的手机号码");
            return;
        }
        showLoading();
        Map<String, Object> postData = new HashMap<>();
        postData.put("mobile", phoneInput.getText().toString().trim());
        // Sends type 2 here, where the login screen sends 1 to the same endpoint.
        postData.put("type",2);
        ApiClient.getWithParams(postData, "https://mall.shop.example/api/user/common/sendSms",new ResultCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                // Pairs with the showLoading call above, so the indicator goes away after the
                // request ends.
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<Object>> httpResponse) {
                // A response can arrive and still carry a failure in the body's code. Only 200
                // there starts the countdown; any other code shows the server message and leaves
                // the button usable.
                if (httpResponse.body().code != 200) {
                    ErrorHandler.showError(httpResponse.body().message);
                    return;
                }
                // 30 000 ms in total with a tick every 1 000 ms, so the label counts down by whole
                // seconds until onFinish restores it.
                codeTimer = new CodeCountDownTimer(1000 * 30, 1000);
                codeTimer.start();
                ErrorHandler.showError("发送成功");
            }

            @Override
            public void onError(Response<ApiResult<Object>> httpResponse) {
                ErrorHandler.showError(httpResponse.getException().getMessage());
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Checks run in field order and return at the first failure, so only one message shows at
        // a time. The request starts only after all seven checks pass.
        if (TextUtils.isEmpty(usernameInput.getText().toString().trim())) {
            ErrorHandler.showError("请填用户名");
            return;
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            ErrorHandler.showError("请填写手机号码");
            return;
        }
        if (phoneInput.getText().length() != 11) {
            ErrorHandler.showError("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            ErrorHandler.showError("请填写验证码");
            return;
        }

        if (TextUtils.isEmpty(newPassInput.getText().toString().trim())) {
            ErrorHandler.showError("请填新密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPassInput.getText().toString().trim())) {
            ErrorHandler.showError("请填再次填写密码");
            return;
        }
        // Both sides are trimmed, so passwords that differ only in leading or trailing spaces
        // count as equal, and the trimmed new password is the value that gets posted.
        if (!newPassInput.getText().toString().trim().equals(confirmPassInput.getText().toString().trim())) {
            ErrorHandler.showError("密码不一致");
            return;
        }

        showLoading();
        Map<String, Object> postData = new HashMap<>();
        postData.put("username", usernameInput.getText().toString().trim());
        postData.put("mobile",phoneInput.getText().toString().trim());
        postData.put("code",codeInput.getText().toString().trim());
        // The confirmation value is not sent; it only guards against a typo in the new password.
        postData.put("password", newPassInput.getText().toString().trim());

        ApiClient.postWithMap(postData, "https://mall.shop.example/api/user/accountSecurity/verifyResetPassword",new ResultCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<Object>> httpResponse) {
                // This branch tests the response's code() value, not body().code as sendSmsCode
                // does. On 200 the screen closes; otherwise the body's message is shown.
                if(httpResponse.code()==200){
                    ErrorHandler.showError("重置密码成功");
                    finish();
                }else {
                    ErrorHandler.showError(httpResponse.body().message);
                }
            }

            @Override
            public void onError(Response<ApiResult<Object>> httpResponse) {
                ErrorHandler.showError(httpResponse.getException().getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null until the first successful send. Cancelling stops pending ticks from
        // writing to sendCodeButton after the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach the enclosing activity's
     * sendCodeButton; each running instance therefore keeps that activity referenced.
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {start()} until the countdown is done and {onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again once the countdown ends.
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole countdown. Integer
            // division truncates, so 29 600 ms left shows 重新获取(29).
            sendCodeButton.setClickable(false);
            sendCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }
}
