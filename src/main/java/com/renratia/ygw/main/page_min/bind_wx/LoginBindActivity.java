/*
 * Links an existing account, entered as username and password, to a WeChat identity. initData
 * keeps the WeChat info JSON from the "wxcode" extra and initView finds the two inputs. Pressing
 * the login button runs submitBind, which checks the inputs, parses that JSON into a map and posts
 * the credentials with openid, nickname, profilePicture and unionid. On code 200 it saves the
 * returned token and opens MainActivity. The forgot-password and register buttons open their
 * screens and close this one.
 */
package com.renratia.ygw.main.page_min.bind_wx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiClient;

import com.google.gson.reflect.TypeToken;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.ForgetActivity;
import com.renratia.ygw.main.page_afront.register.Register1Activity;
import com.renratia.ygw.tools.ErrorHandler;

import config.AppConfig;

import util.BeanUtil;
import callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import model.ApiResult;

import com.lzy.okgo.model.Response;

public class LoginBindActivity extends BaseXActivity {

    private EditText usernameInput;

    private EditText passwordInput;

    private String wxInfoJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bind;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // the WeChat user's info, as the WeChat log-in hands it over
        wxInfoJson = getIntent().getStringExtra("wxcode");
    }

    @Override
    protected void initView() {
        super.initView();
        // Wires the @OnClick handler below through LoginBindActivity_ViewBinding; the two inputs
        // are looked up by hand instead.
        ButterKnife.bind(this);
        usernameInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_psd);
    }

    public void submitBind(){
        String username = usernameInput.getText().toString().trim();
        // Input is trimmed first, so an entry of only spaces counts as empty.
        if (username.length() < 1) {
            ErrorHandler.showErrorWithContext(this, "请输入账号");
            return;
        }
        String password = passwordInput.getText().toString().trim();
        if (password.length() < 1) {
            ErrorHandler.showErrorWithContext(this, "请输入密码");
            return;
        }
        Map<String, Object> wxInfo=new HashMap<>();
        // An empty wxInfoJson, or a parse exception, which is swallowed, leaves wxInfo as the
        // empty map, so all four WeChat params are then sent as null.
        try {
            if (!TextUtils.isEmpty(wxInfoJson))
                wxInfo=BeanUtil.fromJson(wxInfoJson,wxInfo.getClass());
        } catch (Exception e) {
        }

        // Reached only when BeanUtil.fromJson returns null; the screen then closes without sending
        // anything.
        if(wxInfo==null){
            ErrorHandler.showErrorWithContext(this, "系统错误");
            finish();
            return;
        }

        // Paired with hideLoading in onFinish, so the spinner clears on both success and error.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("openid",wxInfo.get("openid"));
        params.put("nickname",wxInfo.get("nickname"));
        params.put("profilePicture",wxInfo.get("profilePicture"));
        params.put("unionid",wxInfo.get("unionid"));

        ApiClient.postWithMap(params,"https://shop.example/api/user/login/wxBind",new ResultCallback<ApiResult<String>>(this){
            @Override
            public void onFinish() {
                LoginBindActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<String>> response) {
                // A delivered response whose body code is not 200 only shows the server message;
                // no token is saved and the screen stays open.
                if (response.body().code != 200) {
                    ErrorHandler.showError(response.body().message);
                    return;
                }
                // The content field is itself a JSON string; it is parsed into a string map to get
                // the "token" entry.
                Map<String, String> content = BeanUtil.fromJsonType(response.body().content,(new TypeToken<Map<String, String>>() {}).getType());
                AppConfig.saveToken(content.get("token"));
                // This screen is not finished here, so it stays on the back stack behind
                // MainActivity.
                MainActivity.start(LoginBindActivity.this,0);
            }

            @Override
            public void onError(Response<ApiResult<String>> response) {
                ErrorHandler.showError(response.getException().getMessage());
            }
        });
    }

    /**
     * These four ids must match the ones bound in LoginBindActivity_ViewBinding, or a click never
     * reaches this method.
     */
    @OnClick({R.id.tv_btn_login,R.id.tv_btn_forgetpsd,R.id.tv_btn_register,R.id.iv_btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_login://绑定
                submitBind();
                break;
            case R.id.tv_btn_forgetpsd://忘记
                // Finishing after starting the next screen means Back from there skips this one.
                ForgetActivity.start(this);
                finish();
                break;
            case R.id.tv_btn_register://注册
                Register1Activity.start(this);
                finish();
                break;
            case R.id.iv_btn_close://关闭
                finish();
                break;
        }
    }

}
