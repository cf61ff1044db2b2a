package com.renratia.ygw.main.page_min.min.view;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.base.xxbase.XXPopup;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ShareHelper;
import com.permissionx.guolindev.request.c_2;

import java.util.List;

import ke.b_2;

import le.a_2;
import le.d_2;

/**
 * Popup that shows the customer-service QR image. Long press saves it to the album after the
 * storage permissions are granted.
 */
public class KfuEwmPop extends BaseXPopup {
    private ImageView clearButton, ewmImage;
    private String qrCode;

    public KfuEwmPop(Context co, Object... ds) {
        super(co, 2, ds);
    }

    @Override
    public void initArgs(Object... objs) {
        super.initArgs(objs);
        // The first constructor argument must be the QR image address as a String. Passing no
        // arguments throws an index error, and any other type throws ClassCastException.
        qrCode = (String) objs[0];
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.pop_kfewm;
    }

    @Override
    protected void initView() {
        super.initView();
        ewmImage = findView(R.id.kfe_img);
        clearButton = findView(R.id.kfe_clear);
        // This relies on qrCode having been set by initArgs before this runs.
        ImageLoader.loadGoodsImage(ewmImage, qrCode);
    }

    @Override
    protected void initListener() {
        super.initListener();
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                dismissPopup();
            }
        });
        // Long press saves the QR code to the album; explain the storage permission first if it is missing
        ewmImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!AppUtils.hasAllPermissions(getHostContext(), permissions)) {
                    new XXPopup(getHostContext(), "保存图片到相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermissionAndSave();
                        }
                    }).showPopup();
                } else {
                    requestPermissionAndSave();
                }

                // Returning false leaves the long press unconsumed, so other handling on the view
                // can still react to it.
                return false;
            }
        });
    }

    private void requestPermissionAndSave() {
        // The host context is cast to FragmentActivity. Showing this popup from any other kind of
        // context throws ClassCastException here.
        b_2.b((FragmentActivity) getHostContext())
                .b(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .k(new a_2() {
                    @Override
                    public void a(c_2 scope, List<String> deniedList) {
                        scope.a(
                                deniedList,
                                "需要您同意以下权限才能正常使用该功能",
                                "同意",
                                "取消");
                    }
                })
                .n(new d_2() {
                    @Override
                    public void a(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // The image is saved only when every requested permission is granted. A
                        // partial grant shows an error instead.
                        if (allGranted) {
                            ShareHelper.saveImage(getHostContext(), qrCode);
                        } else {
                            ErrorHandler.showError("缺少相关权限");
                        }
                    }
                });
    }
}
