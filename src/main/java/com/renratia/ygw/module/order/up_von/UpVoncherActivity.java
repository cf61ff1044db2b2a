/*
 * Collects voucher picture addresses in the pictures list from two sources, both handled by
 * PicturesCallback: the order's earlier pictures, loaded in loadData only when payImgFlag is true,
 * and each image the user picks, copied to a cache file and uploaded. submit sends the whole list
 * with orderId and the remark text, and closes the page on code 200. initData must run before any
 * click, since it sets orderId and registers the picker.
 */
package com.renratia.ygw.module.order.up_von;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import api.request.MallApiRequests;
import callback.ApiCallback;

/**
 * The payment voucher of a bank-transfer order (the order list opens it): the pictures sent before
 * (when the order has them, payImgFlag), pictures picked on the device and uploaded, a remark, and
 * sending them as the order's voucher.
 */
public class UpVoncherActivity extends BaseXActivity {
    /**
     * Addresses in the order shown; both loads append to it and submit sends it whole. Nothing
     * here removes an entry.
     */
    private final List<String> pictures = new ArrayList<>();
    private LinearLayout picturesLayout;
    private EditText remarkView;
    private String orderId;
    /**
     * registerForActivityResult has to be called before the activity is started, so the launcher
     * is made in initData and only launched on click.
     */
    private ActivityResultLauncher<String> picker;

    public static void start(Context context, boolean payImgFlag, String orderId) {
        context.startActivity(new Intent(context, UpVoncherActivity.class)
                .putExtra("payImgFlag", payImgFlag).putExtra("orderId", orderId));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("上传支付凭证");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        // GetContent hands back the chosen content Uri, or null when the user backs out; both
        // reach uploadPicture.
        picker = registerForActivityResult(new ActivityResultContracts.GetContent(), this::uploadPicture);
    }

    @Override
    protected void initView() {
        super.initView();
        picturesLayout = findViewById(R.id.up_von_pictures);
        remarkView = findViewById(R.id.up_von_remark);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setOnClickViews(R.id.up_von_add, R.id.up_von_submit);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (getIntent().getBooleanExtra("payImgFlag", false)) {
            // With the flag false the list starts empty and only picked images fill it.
            MallApiRequests.payImg(orderId).submit(new PicturesCallback());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_von_add) {
            picker.launch("image/*");
        } else if (v.getId() == R.id.up_von_submit) {
            submit();
        }
    }

    /** Copies the picked image to a file and uploads it; its address joins the voucher's pictures. */
    private void uploadPicture(Uri uri) {
        // A null Uri means the picker was cancelled; nothing is copied or uploaded.
        if (uri == null) {
            return;
        }
        // The name carries the current time in milliseconds and always ends in .jpg, whatever
        // format was picked.
        File file = new File(getCacheDir(), "voucher_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even if the copy fails; a failed open or copy lands
        // in the catch below and stops before any upload.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            ErrorHandler.showError("图片读取失败");
            return;
        }
        // The upload's answer is handled like the earlier-pictures answer: a list of addresses,
        // each appended and shown.
        MallApiRequests.uploadPayPicture(file).submit(new PicturesCallback());
    }

    private void submit() {
        // With no pictures, submit stops before any request and only shows the prompt.
        if (pictures.isEmpty()) {
            ErrorHandler.showError("请上传支付凭证");
            return;
        }
        showLoading();
        MallApiRequests.uploadPayImg(pictures, orderId, remarkView.getText().toString()).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> response) {
                hideLoading();
                // The server's message is shown for every answer; only code 200 closes the page.
                ErrorHandler.showError(response.getMessage());
                if (response.getCode() == 200) {
                    finish();
                }
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
                ErrorHandler.showErrorMessage(err);
            }
        });
    }

    /** Shows the pictures of an answer (the voucher's, or the one just uploaded) after those shown. */
    private class PicturesCallback extends ApiCallback<ResponseData<List<String>>> {
        @Override
        public void onSuccess(ResponseData<List<String>> response) {
            if (response.getCode() != 200) {
                ErrorHandler.showError(response.getMessage());
                return;
            }
            // density turns 80 dp into pixels, e.g. 80 × 2.0 = 160 px per thumbnail side on a
            // density-2 screen.
            float dp = getResources().getDisplayMetrics().density;
            // Each address is both recorded and shown, so pictures and the thumbnails stay in
            // step.
            for (String picture : response.getContent()) {
                pictures.add(picture);
                ImageView image = new ImageView(UpVoncherActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadGoodsImage(image, picture);
                picturesLayout.addView(image, new LinearLayout.LayoutParams((int) (80 * dp), (int) (80 * dp)));
            }
        }

        @Override
        public void onError(ERR err) {
            ErrorHandler.showErrorMessage(err);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_voncher;
    }
}
