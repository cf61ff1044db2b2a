/*
 * Shows the signature passed in the "sign" extra in an edit box; the save button posts the trimmed
 * text to the server, and the page closes only when that request succeeds.
 */
package com.renratia.ygw.main_ywy.page_ywymy.signa;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import callback.ResultCallback;
import model.ApiResult;

/**
 * The salesman's signature, in its plainest form: the signature the caller gives, edited and saved
 * to the server, which closes the page (the salesman's my page reads it back when shown again).
 */
public class SignatureActivity extends BaseXActivity {
    private EditText signEdit;

    public static void start(Context context, String sign) {
        context.startActivity(new Intent(context, SignatureActivity.class).putExtra("sign", sign));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initView() {
        setTitleText("编辑签名");
        signEdit = findViewById(R.id.signa_edt);
        // A missing extra gives null, which leaves the box empty.
        signEdit.setText(getIntent().getStringExtra("sign"));
        // Registers the save button so its taps reach onClick.
        setOnClickViews(R.id.signa_save);
    }

    /**
     * Only signa_save is registered here, so every click is a save.
     */
    @Override
    public void onClick(View v) {
        Map<String, Object> params = new HashMap<>();
        // Surrounding spaces are dropped; an empty text is still sent.
        params.put("sign", signEdit.getText().toString().trim());
        ApiClient.postWithMap(params, "https://shop.example/api/salesman/edit_sign", new ResultCallback<ApiResult<String>>(this) {
            @Override
            public void onResultSuccess(Response<ApiResult<String>> response) {
                finish();
            }
        });
    }
}
