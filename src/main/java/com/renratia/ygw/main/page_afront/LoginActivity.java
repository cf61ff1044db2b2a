/*
 * Signs a user in either with account and password or with phone and SMS code. A two-tab
 * CommonTabLayout picks the mode: its selection sets loginMode and reshapes the form. initData
 * builds the tab entries that initView hands to the tab layout, and initView restores remembered
 * credentials from SpUtils and turns the agreement sentence into two clickable links. doLogin
 * validates for the current mode, posts to the matching endpoint, saves the returned token, then
 * asks MallDataManager for the Ywy home page and opens YwyActivity or MainActivity depending on
 * AppConfig.isYwyUser(). The WeChat icon instead dispatches a WeChat authorization request, and a
 * 30-second timer throttles SMS sends.
 */
package com.renratia.ygw.main.page_afront;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.ActivityStack;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.register.Register1Activity;
import com.renratia.ygw.main_ywy.YwyActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.LinkClickableSpan;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.web.CommonWebActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.api.MallDataManager;

import model.ApiResult;

import callback.ResultCallback;

import prefs.SpUtils;

import com.renratia.ygw.tools.KeyboardUtils;

import config.AppConfig;

public class LoginActivity extends BaseXActivity {


    /**
     * Set only by the tab listener. doLogin branches on it, and any value other than 0 or 1 would
     * make it do nothing.
     */
    private int loginMode = 0;// 0密码登录 1验证码登录
    private CommonTabLayout tabLayout;
    private LinearLayout loginTypeLayout, checkboxLayout;
    private CheckBox agreeCheckBox, rememberCheckBox;
    private EditText phoneInput, passInput;
    private TextView sendCodeButton, forgetPasswordText, registerText, infoText, loginButton;
    private ImageView passToggleIcon, wechatLoginIcon, closeIcon;
    /**
     * True while the password shows as plain text; it flips after each press of passToggleIcon.
     */
    private boolean passVisible;

    /**
     * Only the latest countdown is kept; each successful send replaces it.
     */
    private CodeCountDownTimer codeTimer;
    private List<Fragment> fragments;


    /**
     * Filled in initData from tabTitles and passed to the tab layout in initView, so initData has
     * to run before initView or setTabData receives null.
     */
    private ArrayList<CustomTabEntity> tabEntities;
    private ArrayList<String> tabTitles;


    /**
     * Type 1 clears the stored session and starts the screen as the root of a fresh task (NEW_TASK
     * plus CLEAR_TASK); any other type just opens it on top. The type is also passed as an extra
     * so initData can read it.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("type", type);
        if (type == 1) {//清空会话
            AppConfig.clearSession();
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        Intent intent = getIntent();
        // For type 1, ActivityStack.removeOthers is also called with this activity, alongside the
        // task clearing done in start.
        if (intent.getIntExtra("type", 0) == 1) {
            ActivityStack.getInstance().removeOthers(this);
        }
        AppUtils.showDialogIfLoggedIn(this);

        fragments = new ArrayList<>();

        tabEntities = new ArrayList<>();

        tabTitles = new ArrayList<>();
        tabTitles.add("用户名登录");
        tabTitles.add("手机号登录");

        // finalI copies the loop index because the anonymous class can only capture an effectively
        // final variable. Each entry returns its own title and 0 for both icons.
        for (int i = 0; i < tabTitles.size(); i++) {
            int finalI = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles.get(finalI);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }


    }

    @Override
    protected void initListener() {
        super.initListener();

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs always clears both fields, which also wipes credentials restored
                // from SpUtils, and resets masking: masked for a password, plain for a code. The
                // code tab hides the remember-me row and the password toggle and shows the
                // send-code button. It makes loginTypeLayout INVISIBLE rather than GONE, so that
                // layout keeps its space.
                switch (position) {
                    case 0:
                        loginMode = 0;
                        phoneInput.setHint("请输入手机号/用户名");
                        passInput.setHint("输入密码");
                        passInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passInput.setSelection(passInput.getText().length());
                        phoneInput.setText("");
                        passInput.setText("");
                        checkboxLayout.setVisibility(View.VISIBLE);
                        loginTypeLayout.setVisibility(View.VISIBLE);
                        passToggleIcon.setVisibility(View.VISIBLE);
                        sendCodeButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        loginMode = 1;
                        phoneInput.setHint("请输入手机号");
                        passInput.setHint("验证码");
                        passInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passInput.setSelection(passInput.getText().length());
                        phoneInput.setText("");
                        passInput.setText("");
                        checkboxLayout.setVisibility(View.GONE);
                        loginTypeLayout.setVisibility(View.INVISIBLE);
                        passToggleIcon.setVisibility(View.GONE);
                        sendCodeButton.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        sendCodeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                sendSmsCode();
            }
        });
        forgetPasswordText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                ForgetActivity.start(LoginActivity.this);
            }
        });
        registerText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Register1Activity.start(LoginActivity.this);
            }
        });
        loginButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(LoginActivity.this);
                doLogin();
            }
        });
        wechatLoginIcon.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(LoginActivity.this);
                loginWithWechat();
            }
        });
        // Masks or reveals the password. setTransformationMethod resets the caret, so setSelection
        // puts it back at the end, and the flag flips after the branch that read it.
        passToggleIcon.setOnClickListener(v -> {
            if (passVisible) {
                passToggleIcon.setImageResource(R.drawable.icon_login_psd_unscan);
                passInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passInput.setSelection(passInput.getText().length());
            } else {
                passToggleIcon.setImageResource(R.drawable.icon_login_psd_scan);
                passInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passInput.setSelection(passInput.getText().length());
            }
            passVisible = !passVisible;
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Stores 1 or 0 under "remember" on every change; initView reads that value to restore the
        // box and to decide whether to prefill the fields.
        rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //存储入SP
                    SpUtils.put(LoginActivity.this, "remember", 1);
                } else {
                    //存储入SP
                    SpUtils.put(LoginActivity.this, "remember", 0);
                }
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        sendCodeButton = findViewById(R.id.login_fscode);
        loginTypeLayout = findViewById(R.id.login_lbut);

        phoneInput = findViewById(R.id.login_phone);
        passInput = findViewById(R.id.login_pass);
        loginButton = findViewById(R.id.login_ok);
        passToggleIcon = findViewById(R.id.login_scan);
        wechatLoginIcon = findViewById(R.id.login_wx);
        forgetPasswordText = findViewById(R.id.login_forgetpsd);
        registerText = findViewById(R.id.login_register);
        infoText = findViewById(R.id.login_info);
        closeIcon = findViewById(R.id.login_close);
        checkboxLayout = findViewById(R.id.checkbox_mm_lyout);
        agreeCheckBox = findViewById(R.id.checkbox);
        rememberCheckBox = findViewById(R.id.checkbox_mm);

        tabLayout = findViewById(R.id.simple_common_tab);
        // setTabData reads tabEntities, which initData fills.
        tabLayout.setTabData(tabEntities);
        tabLayout.setCurrentTab(0);

        // The stored values are cast to int and String, so "remember", "Account" and "Pass" must
        // have been written with those types, as this class does.
        int remember = (int) SpUtils.get(LoginActivity.this, "remember", 0);
        rememberCheckBox.setChecked(remember == 1);

        if (remember == 1) {
            String Account = (String) SpUtils.get(LoginActivity.this, "Account", "");
            String Pass = (String) SpUtils.get(LoginActivity.this, "Pass", "");
            // Both values must be non-empty. An account saved with an empty "Pass" (remember
            // unchecked at the last login) leaves both fields blank.
            if (!TextUtils.isEmpty(Account) && !TextUtils.isEmpty(Pass)) {
                phoneInput.setText(Account);
                passInput.setText(Pass);
            }
        }

        // The offsets count characters of this string: 6 to 12 covers 《用户协议》 and 13 to 19 covers
        // 《隐私政策》, with the end exclusive. Editing the text means recomputing all four span ranges.
        SpannableString ss = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");
        ss.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //用户协议
                CommonWebActivity.start(LoginActivity.this, "用户协议", "https://appweb.shop.example/#/agreement");
            }
        }, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私政策
                CommonWebActivity.start(LoginActivity.this, "隐私政策", "https://appweb.shop.example/#/Privacy");
            }
        }, 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The same ranges are colored with C11 so the two links stand out from the rest of the
        // sentence.
        ss.setSpan(new ForegroundColorSpan(getColor(R.color.C11)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getColor(R.color.C11)), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setText(ss);
        // Without LinkMovementMethod the TextView would not pass touches to the clickable spans.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // Same checks as the reset screen, except that emptiness is tested on the untrimmed text.
        // An entry such as "1380013800" (10 characters) stops at the length check.
        if (TextUtils.isEmpty(phoneInput.getText())) {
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
        // Type 1 here; the reset screen sends 2 to the same endpoint.
        postData.put("type", 1);
        ApiClient.getWithParams(postData, "https://mall.shop.example/api/user/common/sendSms", new ResultCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<Object>> httpResponse) {
                // Only a body code of 200 starts the 30 000 ms countdown with 1 000 ms ticks. Any
                // other code shows the server message and leaves the button active.
                if (httpResponse.body().code != 200) {
                    ErrorHandler.showError(httpResponse.body().message);
                    return;
                }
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
     * 登录
     */
    private void doLogin() {

        // Both modes read the same two fields: passInput holds the password in mode 0 and the SMS
        // code in mode 1.
        String phone = phoneInput.getText().toString().trim();
        String code = passInput.getText().toString().trim();

        // The two modes use separate ifs, and this branch does not return after sending. Exactly
        // one request per press therefore depends on loginMode being either 0 or 1.
        if (loginMode == 0) {
            if (TextUtils.isEmpty(phone)) {
                ErrorHandler.showError("请输入账户");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ErrorHandler.showError("请输入密码");
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                ErrorHandler.showError("请认真阅读用户协议");
                return;
            }
            // Spaces inside the value are removed too, after the emptiness checks: "138 0013 8000"
            // is posted as "13800138000".
            phone = phone.replaceAll(" ", "");
            code = code.replaceAll(" ", "");

            showLoading();
            // These copies are needed because phone and code were reassigned, so the callback
            // below cannot capture them.
            String finalPhone = phone;
            String finalCode = code;

            Map<String, Object> postData = new HashMap<>();
            postData.put("username", finalPhone);
            postData.put("password", finalCode);
            ApiClient.postWithMap(postData, "https://mall.shop.example/api/user/login/userLogin", new ResultCallback<ApiResult<String>>(this) {
                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onSuccess(Response<ApiResult<String>> httpResponse) {
                    // Success is read from the response's code(); body().content then carries the
                    // token that is saved through AppConfig.
                    if (httpResponse.code() == 200) {
                        AppConfig.saveToken(httpResponse.body().content);
                        SpUtils.put(LoginActivity.this, "Account", finalPhone);
                        // The account is always saved, but the password only while remember is
                        // checked. Otherwise an empty string replaces any stored password, and
                        // initView then treats the pair as nothing to prefill.
                        SpUtils.put(LoginActivity.this, "Pass", rememberCheckBox.isChecked() ? finalCode : "");
                        // the salesman's info, stored for a salesman only, tells where to go
                        MallDataManager.getInstance().getYwyHomePage((result, args) -> {
                        // The choice is made inside the callback, so it runs only after
                        // getYwyHomePage reports back; this code does not call finish on the login
                        // screen.
                        if (AppConfig.isYwyUser()) {
                            YwyActivity.start(LoginActivity.this);
                        } else {
                            MainActivity.start(LoginActivity.this, 0);
                        }
                        });
                    } else {
                        ErrorHandler.showError(httpResponse.body().message);
                    }
                }

                @Override
                public void onError(Response<ApiResult<String>> httpResponse) {
                    ErrorHandler.showError(httpResponse.getException().getMessage());
                }
            });

        }

        // Code login posts mobile and code, writes nothing to SpUtils, and on success follows the
        // same token and routing steps as password login.
        if (loginMode == 1) {
            if (TextUtils.isEmpty(phone)) {
                ErrorHandler.showError("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ErrorHandler.showError("请输入验证码");
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                ErrorHandler.showError("请认真阅读用户协议");
                return;
            }
            phone = phone.replaceAll(" ", "");
            code = code.replaceAll(" ", "");

            showLoading();

            Map<String, Object> postData = new HashMap<>();
            // phone can be used directly here because the request map is filled before the
            // callback is created, and nothing later captures it.
            postData.put("mobile", phone);
            postData.put("code", code);
            ApiClient.postWithMap(postData, "https://mall.shop.example/api/user/login/codeLogin", new ResultCallback<ApiResult<String>>(this) {
                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onSuccess(Response<ApiResult<String>> httpResponse) {
                    if (httpResponse.code() != 200) {
                        ErrorHandler.showError(httpResponse.body().message);
                        return;
                    }
                    AppConfig.saveToken(httpResponse.body().content);
                    MallDataManager.getInstance().getYwyHomePage((result, args) -> {
                    if (AppConfig.isYwyUser()) {
                        YwyActivity.start(LoginActivity.this);
                    } else {
                        MainActivity.start(LoginActivity.this, 0);
                    }
                    });
                }

                @Override
                public void onError(Response<ApiResult<String>> httpResponse) {
                    ErrorHandler.showError(httpResponse.getException().getMessage());
                }
            });
        }
    }

    /**
     * Requires the agreement box, like the other login paths. sendReq only dispatches the request
     * to WeChat; the authorization result does not come back to this method.
     */
    public void loginWithWechat() {
        if (!agreeCheckBox.isChecked()) {
            ErrorHandler.showError("请认真阅读用户协议");
            return;
        }
        String wxAppId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests profile access, and the state value is returned with the reply
        // so it can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);

    }


    /**
     * Same countdown as on the reset screen. It is an inner class so it can update sendCodeButton,
     * locking it on each tick and unlocking it in onFinish.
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
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            // Integer division truncates, so 12 400 ms left shows 重新获取(12).
            sendCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

}
