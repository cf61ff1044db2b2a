/*
 * Popup that shows a customer-service QR image, loaded from the address given as its first
 * constructor argument, and lets a long press save that image to the device album. The address is
 * stored by setArgs, drawn in initView and reused by the save path, so all three share the qrCode
 * field. The close icon dismisses the popup. Saving first checks storage permissions, shows an
 * explanation popup when any is missing, and then makes a PermissionX request whose result decides
 * between saving and an error message.
 */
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
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

public class KfuEwmPop extends BaseXPopup {
    private ImageView clearButton, ewmImage;
    private String qrCode;

    public KfuEwmPop(Context context, Object... args) {
        super(context, 2, args);
    }

    @Override
    public void setArgs(Object... objs) {
        super.setArgs(objs);
        // Takes the first argument as the image address, so constructing the popup with no
        // arguments throws here and a non-String first argument fails the cast.
        qrCode = (String) objs[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_kfewm;
    }

    @Override
    protected void initView() {
        super.initView();
        ewmImage = findView(R.id.kfe_img);
        clearButton = findView(R.id.kfe_clear);
        // This relies on qrCode having been set by setArgs before this runs.
        ImageLoader.loadGoodsImage(ewmImage, qrCode);
    }

    @Override
    protected void initListener() {
        super.initListener();
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                closePop();
            }
        });
        // Long press saves the QR code to the album; explain the storage permission first if it is missing
        ewmImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Read and write storage must both be held; missing either one counts as not
                // granted and leads to the explanation popup.
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!AppUtils.hasAllPermissions(getHostContext(), permissions)) {
                    // The request is deferred to the listener handed to this popup, so the image
                    // is saved only if that listener fires.
                    new XXPopup(getHostContext(), "保存图片到相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermissionAndSave();
                        }
                    }).showPopup();
                } else {
                    requestPermissionAndSave();
                }

                // Returning false leaves the long press unconsumed, so the view's other long-click
                // handling still runs.
                return false;
            }
        });
    }

    private void requestPermissionAndSave() {
        // The host context is cast to FragmentActivity because PermissionX runs its request
        // through an activity, so the popup must be shown from one.
        PermissionX.init((FragmentActivity) getHostContext())
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        // PermissionX calls this for denied permissions that need a rationale, and
                        // agreeing in this dialog asks for the permissions in deniedList again.
                        scope.showRequestReasonDialog(
                                deniedList,
                                "需要您同意以下权限才能正常使用该功能",
                                "同意",
                                "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // Saving needs every listed permission, so a partial grant still ends in
                        // the missing-permission message.
                        if (allGranted) {
                            ShareHelper.saveImage(getHostContext(), qrCode);
                        } else {
                            ErrorHandler.showError("缺少相关权限");
                        }
                    }
                });
    }
}
