/*
 * Shows a bank-transfer image fetched from the server and lets the user save it to the device.
 * initContent binds the views and calls loadBankInfo, which fills bankImageUrl and loads the
 * picture, or closes the screen when nothing usable arrives. The title-right button reads the same
 * bankImageUrl, checks storage permissions and hands the URL to ShareHelper.saveImage, so saving
 * does nothing until a non-empty URL has arrived.
 */
package com.renratia.ygw.ui.activits;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.ResultCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renratia.ygw.R;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.BaseActivity;
import com.renratia.ygw.base.xxbase.XXPopup;
import com.renratia.ygw.bean.TransBean;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.ShareHelper;
import com.permissionx.guolindev.request.ExplainScope;

import com.lzy.okgo.model.Response;

import java.util.List;

import model.ApiResult;

import app.api.ApiClient;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

public class TransferActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.dgzz_img)
    ImageView dgzz_img;
    /**
     * Only loadBankInfo's success path writes this, and the save button reads it; it stays empty
     * until a non-empty URL arrives, which is what the save handler tests.
     */
    public String bankImageUrl = "";

    private void loadBankInfo() {
        // Each failure ends with the same message and finish(): a non-200 code, an empty list, an
        // empty first image_url, or onError.
        ApiClient.get("https://shop.example/api/common/getBankInfo", new ResultCallback<ApiResult<List<TransBean>>>(this) {
            @Override
            public void onSuccess(Response<ApiResult<List<TransBean>>> response) {
                // Only the first element of content is used, and any further entries are ignored.
                if (response.code() == 200 && response.body().content.size() > 0) {
                    bankImageUrl = response.body().content.get(0).image_url;
                    if (TextUtils.isEmpty(bankImageUrl)) {
                        ErrorHandler.showError("暂无对公转账信息");
                        finish();
                        return;
                    }

                    // Loads through the application context with the memory and disk caches turned
                    // off, so each visit downloads the image again instead of reusing a stored
                    // copy.
                    Glide.with(MyApp.getContext()).asBitmap()
                            .load(ImageLoader.toImageModel(bankImageUrl))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(dgzz_img);//把图片加入到ImageView里
                }else{
                    ErrorHandler.showError("暂无对公转账信息");
                    finish();
                }
            }

            @Override
            public void onError(Response<ApiResult<List<TransBean>>> response) {
                // super.onError runs first so ResultCallback's own error handling still happens
                // before this screen shows its message and closes.
                super.onError(response);
                ErrorHandler.showError("暂无对公转账信息");
                finish();
            }
        });
    }

    /**
     * If PermissionX finds either storage permission denied, it shows a rationale dialog for the
     * denied list, and the image is saved only when every requested permission ends up granted.
     */
    private void saveImage() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用该功能", "同意", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            ShareHelper.saveImage(TransferActivity.this,bankImageUrl);
                        } else {
                            ErrorHandler.showError("缺少相关权限");
                        }
                    }
                });
    }

    /**
     * Runs after ButterKnife.bind, because it writes to the bound title views before starting the
     * request.
     */
    private void initData() {
        tvTitleCenter.setText("对公转账");
        tvTitleRight.setText("保存相册");
        loadBankInfo();
    }

    /**
     * Takes no extras, since everything this screen shows comes from loadBankInfo.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,TransferActivity.class));
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer);
        ButterKnife.bind(this);
        initData();
    }


    @OnClick({
            R.id.iv_btn_back,
            R.id.tv_title_right,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
                case R.id.tv_title_right:
                    // Ignores the tap while bankImageUrl is still empty, for example before
                    // loadBankInfo has returned.
                    if (TextUtils.isEmpty(bankImageUrl)){
                        return;
                    }
                    // When both permissions are already held the save starts at once; otherwise
                    // the XXPopup explains the need for storage first, and its button leads to the
                    // same saveImage call, which then asks for them.
                    if (AppUtils.hasAllPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})){
                        saveImage();
                    }else{
                        XXPopup permissionPop = new XXPopup(this,"即将使用相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                saveImage();
                            }
                        });
                        permissionPop.showPopup();
                    }
                break;

        }
    }
}
