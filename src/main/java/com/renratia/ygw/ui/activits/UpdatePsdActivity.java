/*
 * Lets a user reset the account password using a phone number, an SMS code and the new password
 * typed twice. initContent binds the views, creates the countdown helper and masks both password
 * fields; after that every action comes through onViewClicked. Asking for a code calls
 * sendVerifyCode, which on a 200 reply hides the code button behind a countdown, and submitting
 * runs submitPasswordChange, which validates the inputs and sends the change. Both requests share
 * one LoadingDialog that is created on first use.
 */
package com.renratia.ygw.ui.activits;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.BaseActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.tools.ErrorHandler;

import timer.CountDownHelper;

import dialog.LoadingDialog;

import callback.ApiCallback;

import api.request.MallApiRequests;

public class UpdatePsdActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_btn_time)
    TextView tvBtnTime;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.iv_btn_scan_1)
    ImageView ivBtnScan1;
    @BindView(R.id.et_psd_r)
    EditText etPsdR;
    @BindView(R.id.iv_btn_scan_2)
    ImageView ivBtnScan2;

    /**
     * Created in initView; startCountDown depends on it, so initView must run before any code
     * request.
     */
    private CountDownHelper countDownTimer;
    /**
     * One flag covers both password fields, so either eye icon shows or hides both at once.
     */
    private boolean passwordVisible = false;
    LoadingDialog loadingDialog;


    private void refreshPasswordVisibility() {
        setPasswordVisible(passwordVisible);
    }

    // ========== 初始化 ==========
    private void initView() {
        tvTitleCenter.setText("修改密码");
        countDownTimer = new CountDownHelper();
    }


    // ========== 验证码倒计时 ==========
    private void startCountDown() {
        ErrorHandler.showErrorWithContext(UpdatePsdActivity.this,"验证码发送成功,请注意查收");
        tvBtnCode.setVisibility(View.GONE);
        // The label counts whole seconds by integer division, so with 65500 ms left it shows 65S.
        // The code button returns only in onFinish, so during the countdown only tvBtnTime is
        // visible.
        countDownTimer.start(70000, 800, new CountDownHelper.Callback() {
            @Override
            public void onFinish() {
                tvBtnTime.setVisibility(View.GONE);
                tvBtnCode.setVisibility(View.VISIBLE);
            }
            @Override
            public void onTick(long millisUntilFinished) {
                tvBtnTime.setVisibility(View.VISIBLE);
                tvBtnTime.setText("还剩" + (millisUntilFinished / 1000) + "S");
            }
        });
    }

    // ========== 密码可见性 ==========
    private void setPasswordVisible(boolean visible) {
        // Changing the input type can move the caret, so each field's selection end is read before
        // setInputType and restored after it; VISIBLE_PASSWORD shows the characters and PASSWORD
        // masks them.
        if (visible) {
            int selection1 = etPsd.getSelectionEnd();
            int selection2 = etPsdR.getSelectionEnd();

            etPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPsdR.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            ivBtnScan1.setImageResource(R.drawable.icon_login_psd_scan);
            ivBtnScan2.setImageResource(R.drawable.icon_login_psd_scan);

            etPsd.setSelection(selection1);
            etPsdR.setSelection(selection2);
        } else {
            int selection1 = etPsd.getSelectionEnd();
            int selection2 = etPsdR.getSelectionEnd();

            etPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPsdR.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            ivBtnScan1.setImageResource(R.drawable.icon_login_psd_unscan);
            ivBtnScan2.setImageResource(R.drawable.icon_login_psd_unscan);

            etPsd.setSelection(selection1);
            etPsdR.setSelection(selection2);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        initView();
        // Applies the initial false flag, so both fields start masked with the closed-eye icon
        // whatever the layout declares.
        refreshPasswordVisibility();
    }


    public void sendVerifyCode() {
        String phone = etPhone.getText().toString().trim();

        // Only emptiness is checked after trimming; the number's format is left to the server.
        if (phone.length() <= 0) {
            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this,"请输入手机号码");
            return;
        }
        // The dialog is created once and reused by both requests; each callback dismisses it on
        // both success and error.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        MallApiRequests.mobileSendSms(phone)
                .submit(new ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> bean) {
                        loadingDialog.dismiss();
                        // Only code 200 starts the countdown; any other code leaves the code
                        // button visible and shows the server's message.
                        if (bean.getCode() == 200) {
                            startCountDown();;
                        }
                        else {
                            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        ErrorHandler.showErrorWithContext(UpdatePsdActivity.this, "验证码获取失败,请检查网络是否通畅");
                        loadingDialog.dismiss();
                    }
                });
    }

    public void submitPasswordChange() {
        // The checks run in a fixed order (phone, code, password, confirmation, then equality) and
        // stop at the first failure, so the user sees one message at a time.
        String phone = etPhone.getText().toString().trim();
        if (phone.length() <= 0) {
            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this,"请输入手机号码");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (code.length() <= 0) {
            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this,"请输入验证码");
            return;
        }
        String psd = etPsd.getText().toString().trim();
        if (psd.length() <= 0) {
            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this,"请输入密码");
            return;
        }
        String psdr = etPsdR.getText().toString().trim();
        if (psdr.length() <= 0) {
            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this,"请输入确认密码");
            return;
        }

        // Both values are trimmed before they are compared, so ' abc' and 'abc' count as equal,
        // and the trimmed psd is what gets sent.
        if (!psd.equals(psdr)) {
            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this,"前后两次输入密码不一致");
            return;
        }

        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        MallApiRequests.modifyVerification(phone,code,psd)
                .submit(new ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> bean) {
                        loadingDialog.dismiss();
                        if (bean.getCode() == 200) {
                            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this,"修改成功");
                            // After a 200 reply the login screen opens with argument 1; a non-200
                            // reply shows the server's message and keeps the form filled in.
                            LoginActivity.start(UpdatePsdActivity.this,1);
                        }
                        else {
                            ErrorHandler.showErrorWithContext(UpdatePsdActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        ErrorHandler.showErrorWithContext(UpdatePsdActivity.this, "修改失败,请检查网络是否通畅");
                        loadingDialog.dismiss();
                    }
                });
    }


    // ========== 点击事件 ==========
    @OnClick({
            R.id.iv_btn_back,
            R.id.tv_btn_code,
            R.id.iv_btn_scan_1,
            R.id.iv_btn_scan_2,
            R.id.tv_btn_submit,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_scan_1:
            case R.id.iv_btn_scan_2:
                // Flips the shared flag and reapplies it, so each tap on either icon toggles both
                // fields together.
                passwordVisible = !passwordVisible;
                setPasswordVisible(passwordVisible);
                break;
            case R.id.tv_btn_code:
                sendVerifyCode();
                break;
            case R.id.tv_btn_submit:
                submitPasswordChange();
                break;
        }
    }

}
