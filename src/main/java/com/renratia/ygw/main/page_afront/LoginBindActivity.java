/*
 * Links a WeChat sign-in to an existing account. The screen is opened with a JSON string under the
 * extra wxcode, and the user types an account and password. login parses that string into a map
 * and sends it with the credentials to MallApiRequests.wxBind. initData must run first, because it
 * reads the extra and closes the screen when it is empty. On a 200 reply the token is saved, every
 * stacked activity is finished and the main screen opens; the other buttons lead to password
 * recovery or to registration carrying the same wxcode.
 */
package com.renratia.ygw.main.page_afront;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.base.xxbase.ActivityStack;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.register.Register1Activity;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SoftInputUtils;

import java.util.Map;

import api.request.MallApiRequests;
import callback.ApiCallback;
import config.AppConfig;

public class LoginBindActivity extends BaseXActivity {

    /**
     * Assigned both by the ButterKnife binding in initData and by findViewById in initView, each
     * looking up the same id in this layout.
     */
    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_psd)
    EditText etPsd;

    /**
     * Raw JSON text from the launching intent; it stays a string until login parses it, so a
     * malformed value is only noticed on a login attempt.
     */
    private String wxCode;
    /**
     * Created on the first login attempt that passes validation and reused afterwards; the
     * callbacks null-check it before dismissing.
     */
    private LoadingView loadingView;

    /**
     * The wxcode goes under the key initData reads back; a null or empty value makes the new
     * screen close itself at once.
     */
    public static void start(Context c, String wxcode) {
        Intent i = new Intent(c, LoginBindActivity.class);
        i.putExtra("wxcode", wxcode);
        c.startActivity(i);
    }

    @OnClick({R.id.iv_btn_close
            , R.id.tv_btn_login
            , R.id.tv_btn_forgetpsd
            , R.id.tv_btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_close://关闭
                finish();
                break;
            case R.id.tv_btn_login://登录
                login();
                break;
            case R.id.tv_btn_forgetpsd://忘记密码
                ForgetActivity.start(this);
                break;
            case R.id.tv_btn_register://注册
                // Registration is handed the same wxcode and this screen is closed, so going back
                // from registration does not return here.
                Register1Activity.startWithWxCode(this, wxCode);
                finish();
                break;
        }
    }

    /**
     * Checks run account first, then password, each trimmed, so input of only spaces counts as
     * empty and stops with a prompt before any network call.
     */
    public void login() {
        String account = etAccount.getText().toString().trim();

        if (account.length() < 1) {
            ErrorHandler.showErrorWithContext(this, "请输入账号");
            return;
        }
        String psd = etPsd.getText().toString().trim();
        if (psd.length() < 1) {
            ErrorHandler.showErrorWithContext(this, "请输入密码");
            return;
        }
        SoftInputUtils.hideOrToggleKeyboard(this);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        // JSON.parse gives a Map only for a JSON object such as {"k":"v"}; text that is not an
        // object either throws or fails the cast, the exception is swallowed and map stays null,
        // which closes the screen with a generic system error.
        Map map = null;
        try {
            if (!TextUtils.isEmpty(wxCode)) {
                map = (Map) JSON.parse(wxCode);
            }
        } catch (Exception e) {
        }
        if (map == null) {
            ErrorHandler.showErrorWithContext(this, "系统错误");
            finish();
            return;
        }

        // The loading view is shown only after every check has passed, so none of the early
        // returns leave it on screen.
        loadingView.show();
        //执行登录
        MallApiRequests.wxBind(account,
                psd,
                map)
                .submit(new ApiCallback<ResponseData<String>>() {

                    @Override//失败
                    public void onError(ERR err) {
                        // Transport failures dismiss the loading view and show a fixed bind-failed
                        // message instead of the server's text.
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        ErrorHandler.showErrorWithContext(LoginBindActivity.this, "绑定失败,请检查网络是否通畅");

                    }

                    @Override
                    public void onSuccess(ResponseData<String> res) {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        // Only a body code of 200 counts as bound: the content string is stored as
                        // the token, the whole activity stack is cleared, then MainActivity starts
                        // with 0; any other code shows the server's message and keeps the form
                        // open.
                        if (res.getCode() == 200) {
                            AppConfig.saveToken(res.getContent());
                            ActivityStack.getInstance().finishAll();
                            MainActivity.start(LoginBindActivity.this, 0);
                        } else {
                            ErrorHandler.showErrorWithContext(LoginBindActivity.this, res.getMessage());
                        }
                    }
                });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ButterKnife.bind(this);
        Intent i = getIntent();
        if (i != null) {
            wxCode = i.getStringExtra("wxcode");
        }

        // Without a wxcode there is nothing to bind, so the screen closes; initData still returns
        // normally after finish.
        if (TextUtils.isEmpty(wxCode)) {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        etAccount = findViewById(R.id.et_account);
        etPsd = findViewById(R.id.et_psd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bind;
    }

}
