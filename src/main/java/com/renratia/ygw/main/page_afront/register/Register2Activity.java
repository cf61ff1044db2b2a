/*
 * Rebuilds the phone and password from the extras phone and pass that start puts in. The chosen
 * address ids and user-type code live in fields that the pickers fill and submitRegister reads.
 * The address row opens AddressChoiceDiaLog with the current ids, and its listener writes names
 * and ids back. The user-type row opens ButListPop with a fixed name list. Validation runs before
 * any request; a 200 reply saves the returned token and opens step three with the user name.
 */
package com.renratia.ygw.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.dialog.addess.AddressChoiceDiaLog;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.module.order.fragment.ButListPop;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ApiResult;
import callback.ResultCallback;
import com.renratia.ygw.tools.KeyboardUtils;
import app.api.ApiClient;
import com.lzy.okgo.model.Response;

import config.AppConfig;

/**
 * Second registration step. It submits user, company, type and address details with the phone and
 * password from step one. onViewChange receives the user type chosen in the list popup.
 */
public class Register2Activity extends BaseXActivity implements ViewChangeListener {
    private LinearLayout backLayout;
    private EditText companyNameEdit, detailAddressEdit, usernameEdit;
    private TextView addressView;
    private TextView userTypeView;
    private TextView okButton;
    private ImageView closeImage;

    /**
     * Stay -1 until the address picker reports a choice; they are passed to the picker on each
     * opening and sent as province, city and district.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private int districtId = -1;
    /**
     * 0 means no user type has been chosen; submitRegister rejects 0 even when the label shows
     * text.
     */
    private int userTypeCode = 0;
    private String phone, password;
    /**
     * Holds the three picker ids in the order province, city, district; it is cleared before each
     * refill, so it never holds more than three.
     */
    private List<Integer> addressIds;
    private List<String> userTypeNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_2;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        addressIds = new ArrayList<>();
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("pass");

        // Names offered in the user-type popup; a picked name is turned into the submitted code by
        // AppUtils.shopTypeToCode.
        userTypeNames = new ArrayList<>();
        userTypeNames.add("单体药店");
        userTypeNames.add("诊所");
        userTypeNames.add("卫生室");
        userTypeNames.add("零售企业");
        userTypeNames.add("明星连锁");
        userTypeNames.add("医院");
        userTypeNames.add("批发企业");
    }

    @Override
    protected void initListener() {
        super.initListener();
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register2Activity.this);
                submitRegister();
            }
        });
        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register2Activity.this);
                LoginActivity.start(Register2Activity.this, 1);
            }
        });

        closeImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

                // The close icon acts like the system back key, while the back row opens
                // LoginActivity with 1.
                onBackPressed();
            }
        });
        addressView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register2Activity.this);
                showAddressPicker();
            }
        });

        userTypeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register2Activity.this);
                // The popup receives this activity, the fixed names and the label currently shown.
                new ButListPop(Register2Activity.this, userTypeNames, userTypeView.getText().toString()).showPopup();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        closeImage = findViewById(R.id.reg2_close);
        backLayout = findViewById(R.id.reg2_back);
        addressView = findViewById(R.id.reg2_shdz);
        companyNameEdit = findViewById(R.id.reg2_qymc);
        userTypeView = findViewById(R.id.reg2_yhlx);
        usernameEdit = findViewById(R.id.reg2_yhm);
        detailAddressEdit = findViewById(R.id.reg2_xxshdz);
        okButton = findViewById(R.id.reg2_ok);
    }

    public static void start(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, Register2Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pass", pwd);
        context.startActivity(intent);
    }

    /**
     * The listener expects six args: three names joined with spaces for the label, for example A B
     * C, then three Integer ids; a non-Integer in slots 3 to 5 throws ClassCastException.
     */
    public void showAddressPicker() {
        BaseXPopup dialog = new AddressChoiceDiaLog(this, provinceId, cityId, districtId);
        dialog.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int position, Object... args) {
                addressView.setText(args[0] + " " + args[1] + " " + args[2]);
                provinceId = (Integer) args[3];
                cityId = (Integer) args[4];
                districtId = (Integer) args[5];
                addressIds.clear();
                addressIds.add((Integer) args[3]);
                addressIds.add((Integer) args[4]);
                addressIds.add((Integer) args[5]);
            }
        });
        dialog.showPopup();
    }

    @Override
    public void onViewChange(int type, Object... args) {
        switch (type) {
            // result carrying the chosen user type name
            case 12122:
                String userType = (String) args[0];
                // The picked name is both shown in the row and converted into the code sent as
                // type.
                userTypeCode = AppUtils.shopTypeToCode(userType);
                userTypeView.setText(userType);
                break;
        }
    }

    /**
     * Returns false to the base class's swipe-back hook.
     */
    @Override
    public boolean canSwipeBack() {
        return false;
    }

    /**
     * Checks run user name, company name, user type, then address; the detail address is not
     * checked and is sent even when empty.
     */
    private void submitRegister() {
        String userName = usernameEdit.getText().toString().trim();
        String businessName = companyNameEdit.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        String addressText = addressView.getText().toString().trim();
        String userTypeText = userTypeView.getText().toString();

        if (userName.length() <= 0) {
            ErrorHandler.showError("请输入用户名");
            return;
        }
        if (businessName.length() <= 0) {
            ErrorHandler.showError("请输企业名称");
            return;
        }
        if (userTypeText.length() <= 0 || userTypeCode == 0) {
            ErrorHandler.showError("请选择用户类型");
            return;
        }
        if (addressText.length() <= 0) {
            ErrorHandler.showError("请选择收货地址");
            return;
        }

        // Spaces are stripped from phone and password before sending, so 138 0013 8000 becomes
        // 13800138000.
        phone = phone.replaceAll(" ", "");
        password = password.replaceAll(" ", "");
        showLoading();
        Map map = new HashMap();
        map.put("username", userName);
        map.put("address", detailAddress);
        map.put("province", provinceId);
        map.put("city", cityId);
        map.put("district", districtId);
        map.put("business_name", businessName);
        map.put("mobile", phone);
        map.put("password", password);
        map.put("type", userTypeCode);
        // legal_entity is always sent as an empty string.
        map.put("legal_entity", "");

        ApiClient.postWithMap(map, "https://mall.shop.example/api/user/register/userRegister", new ResultCallback<ApiResult<String>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<String>> response) {
                // The check here is on response.code() rather than the body's code field; on 200
                // the body content is saved as the token and step three opens with the user name,
                // while this screen stays open.
                if (response.code() == 200) {
                    AppConfig.saveToken(response.body().content);
                    Register3Activity.start(Register2Activity.this, userName);
                } else {
                    ErrorHandler.showError(response.body().message);
                }
            }

            @Override
            public void onError(Response<ApiResult<String>> response) {
                ErrorHandler.showError(response.getException().getMessage());
            }
        });
    }
}
