/*
 * Lets the user cancel their account. initView fills the notice text with the app name and finds
 * the checkbox and submit button. initListener makes the button send a request only when the
 * agreement box is ticked. submitCancel calls loginInvalid and, on code 200, shows a success
 * message and opens LoginActivity with 1.
 */
package com.renratia.ygw.main.page_min.clear_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import api.request.MallApiRequests;

import callback.ApiCallback;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;

import dialog.DialogHelper;

public class ClearXUserActivity extends BaseXActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ClearXUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setShowBack(true);
        setTitleText("账号注销");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear_user;
    }

    private TextView msgView;
    private TextView itemView;
    private CheckBox agreeCheckBox;
    private TextView submitButton;

    /**
     * Uses submitButton and agreeCheckBox, which initView assigns, so initView has to run before
     * this method.
     */
    @Override
    protected void initListener() {
        super.initListener();

        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // With the box unticked the user sees a dialog and no request is sent.
                if(!agreeCheckBox.isChecked())
                {
                    DialogHelper.show(ClearXUserActivity.this,"请认真阅注意事项");
                    return;
                }

                submitCancel();
            }
        });
    }

    private void submitCancel() {
        showLoading();
        // An error only hides the spinner; no message is shown and the screen stays open.
        MallApiRequests.loginInvalid().submit(new ApiCallback<ResponseData<Boolean>>() {
            @Override
            public void onError(ERR err) {
                ClearXUserActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                ClearXUserActivity.this.hideLoading();
                // A code other than 200 also just hides the spinner. On success this screen is not
                // finished before LoginActivity opens.
                if (data.getCode() == 200) {
                    ErrorHandler.showError("注销成功");
                    LoginActivity.start(ClearXUserActivity.this, 1);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        msgView = findViewById(R.id.clear_msg);
        itemView = findViewById(R.id.clear_one);
        // The app name comes from the string resource, so both notices follow the app's label.
        msgView.setText("很遗憾，" + getString(R.string.app_name) + "无法继续为您提供服务，感谢您一直以来的陪伴。注销账号前，我们需要对以下信息进行审核，以保证您的账户安全。");
        itemView.setText("(1) 自愿放弃在" + getString(R.string.app_name) + "商城的资产和虚拟权益。");
        agreeCheckBox=findViewById(R.id.zx_checkbox);
        submitButton=findViewById(R.id.zx_ok);
    }
}
