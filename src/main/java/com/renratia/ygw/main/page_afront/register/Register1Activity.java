/*
 * First registration step. It collects a mobile number, an SMS code and a password, asks the
 * server to send a code, and once the server accepts the code it passes phone and password on to
 * Register2Activity. The base class drives the lifecycle, and initView must find every view before
 * initListener attaches handlers to them. requestSmsCode and verifySmsAndNext share the same phone
 * checks. Both show a loading state that their callback's onFinish hides. A successful send starts
 * SmsCountDownTimer, which locks the send-code button and shows the remaining seconds on it.
 */
package com.renratia.ygw.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.LinkClickableSpan;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.web.CommonWebActivity;

import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import callback.ResultCallback;
import com.renratia.ygw.tools.KeyboardUtils;
import app.api.ApiClient;
import com.lzy.okgo.model.Response;

public class Register1Activity extends BaseXActivity {
    private LinearLayout backLayout;

    private ImageView scanImage;
    private TextView okButton;
    private EditText phoneEdit, passwordEdit, codeEdit;
    private TextView sendCodeView;

    private CheckBox agreeCheckBox;
    private TextView infoText;
    /**
     * False means the password is masked; the toggle swaps the icon and transformation, then flips
     * this flag.
     */
    private boolean passwordVisible = false;
    /**
     * Read from the extra set by startWithWxCode; start sets no extra, so getStringExtra gives
     * null in that case.
     */
    private String wxCode;

    // 定时器
    private SmsCountDownTimer smsTimer;

    public static void start(Context c) {
        Intent i = new Intent(c, Register1Activity.class);
        c.startActivity(i);
    }

    /**
     * Puts the wxcode under the same key initData reads back; start leaves it out.
     */
    public static void startWithWxCode(Context c, String wxcode) {
        Intent i = new Intent(c, Register1Activity.class);
        i.putExtra("wxcode", wxcode);
        c.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("注册");
        wxCode = getIntent().getStringExtra("wxcode");
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The keyboard is hidden before validation and the request; SafeClickListener wraps the
        // submit and send-code buttons.
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register1Activity.this);
                verifySmsAndNext();
            }
        });

        sendCodeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register1Activity.this);
                requestSmsCode();
            }
        });


        // A plain OnClickListener, so every tap flips the state. Starting masked, the first tap
        // shows the text through HideReturnsTransformationMethod and the second masks it again;
        // each time the cursor is put back at the end of the text.
        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    scanImage.setImageResource(R.drawable.icon_login_psd_unscan);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    scanImage.setImageResource(R.drawable.icon_login_psd_scan);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                passwordVisible = !passwordVisible;
            }
        });

        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Back opens LoginActivity with 1 and does not finish this activity.
                LoginActivity.start(Register1Activity.this, 1);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        okButton = findViewById(R.id.register_ok);

        backLayout = findViewById(R.id.register_back);

        phoneEdit = findViewById(R.id.register_phone);

        passwordEdit = findViewById(R.id.register_pass);
        codeEdit = findViewById(R.id.register_code);
        sendCodeView = findViewById(R.id.register_fscode);

        infoText = findViewById(R.id.register_info);
        scanImage = findViewById(R.id.register_scan);
        agreeCheckBox = findViewById(R.id.checkbox);
        // Span ranges are character indices into this text, end exclusive: 6 to 12 covers the
        // first bracketed title including both brackets, and 13 to 19 covers the second, leaving
        // the separator at 12 out. Changing the wording means recomputing all four ranges.
        SpannableString s = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");
        s.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.start(Register1Activity.this,
                        "用户协议",
                        "https://appweb.shop.example/#/agreement");
            }
        }, 6, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.start(Register1Activity.this,
                        "隐私政策",
                        "https://appweb.shop.example/#/Privacy");
            }
        }, 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour spans use the same ranges as the link spans, so exactly the clickable titles
        // are coloured.
        s.setSpan(new ForegroundColorSpan(getColor(R.color.C11)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getColor(R.color.C11)), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setText(s);
        // LinkMovementMethod is what makes the clickable spans respond to taps in a TextView.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks run in order: phone present, phone exactly 11 characters, code present, password
     * present, agreement ticked. The first failure shows a message and nothing is sent. A 10-digit
     * number passes the first check but stops at the second; the length is measured before
     * trimming, so a trailing space counts.
     */
    private void verifySmsAndNext() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ErrorHandler.showError("请填写手机号码");
            return;
        }
        if (phoneEdit.getText().length() != 11) {
            ErrorHandler.showError("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            ErrorHandler.showError("请填验证码");
            return;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            ErrorHandler.showError("请填密码");
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            ErrorHandler.showError("请认真阅读用户协议");
            return;
        }

        showLoading();
        Map map = new HashMap();
        map.put("mobile", phoneEdit.getText().toString().trim());
        map.put("code", codeEdit.getText().toString().trim());
        // Both the send and the verify request carry type 1.
        map.put("type", 1);
        ApiClient.postWithMap(map, "https://mall.shop.example/api/user/common/verifySms", new ResultCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<Object>> response) {
                // A body code of 200 means the code was accepted: the trimmed phone and password
                // go to step two and this screen finishes; any other code shows the server message
                // and the form stays.
                if (response.body().code == 200) {
                    Register2Activity.start(Register1Activity.this, phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
                    finish();
                } else {
                    ErrorHandler.showError(response.body().message);
                }
            }

            @Override
            public void onError(Response<ApiResult<Object>> response) {
                // Transport failures show the exception's own message.
                ErrorHandler.showError(response.getException().getMessage());
            }
        });
    }

    /**
     * Only the two phone checks apply here; code, password and agreement are not needed to ask for
     * a code.
     */
    private void requestSmsCode() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ErrorHandler.showError("请填写手机号码");
            return;
        }
        if (phoneEdit.getText().length() != 11) {
            ErrorHandler.showError("请填写正确的手机号码");
            return;
        }
        showLoading();
        Map map = new HashMap();
        map.put("mobile", phoneEdit.getText().toString().trim());
        map.put("type", 1);
        // This request goes through postSigned, while verification uses postWithMap.
        ApiClient.postSigned(map, "https://mall.shop.example/api/user/common/sendSms", new ResultCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<Object>> response) {
                // Starts only on body code 200, else shows its message. A 30 000 ms countdown
                // ticks every 1 000 ms; integer division shows e.g. 29 400 ms as "(29)".
                if (response.body().code != 200) {
                    ErrorHandler.showError(response.body().message);
                    return;
                }
                smsTimer = new SmsCountDownTimer(30000, 1000);
                smsTimer.start();
                ErrorHandler.showError("发送成功");
            }

            @Override
            public void onError(Response<ApiResult<Object>> response) {
                ErrorHandler.showError(response.getException().getMessage());
            }
        });
    }


    /**
     * Inner, non-static class so its callbacks can reach sendCodeView of the enclosing activity.
     */
    class SmsCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends the label returns to its request text and the button takes
            // clicks again.
            sendCodeView.setText("获取验证码");

            sendCodeView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Clickability is switched off on every tick, and CountDownTimer delivers its first
            // tick right after start, so the button is locked at once.
            sendCodeView.setClickable(false);
            sendCodeView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }
}
