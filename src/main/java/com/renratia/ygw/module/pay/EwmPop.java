/*
 * Shows a popup with a QR code built from a payment string, the formatted price, and three ways
 * out: share a screenshot of the QR area, send the link as a webpage share to WeChat, or confirm.
 * initView reads the fields filled by setArgs, so setArgs must have run before the view is built.
 * Every button ends in closePop, which reports change code 100 to the listener.
 */
package com.renratia.ygw.module.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renratia.ygw.R;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ShareHelper;

public class EwmPop extends BaseXPopup {

    private ImageView qrImage;
    private TextView priceText;
    private TextView shareButton;
    private LinearLayout qrLayout;
    private TextView tipView;
    private TextView btnWeChat;
    private ImageView okButton;
    private String price;
    private String orderNumber;
    private String qrContent;

    @Override
    public void closePop() {
        super.closePop();
        getListener().onViewChange(100);
    }

    public EwmPop(Context context, Object... objects) {
        super(context, 1, objects);
    }

    @Override
    public void setArgs(Object... objects) {
        super.setArgs(objects);
        // Arguments are positional: index 0 is the QR text, 1 the price string, 2 the order
        // number; a missing or non-String entry throws here.
        this.qrContent = (String) objects[0];
        this.price = (String) objects[1];
        this.orderNumber = (String) objects[2];
    }

    @Override
    protected void initView() {
        super.initView();
        qrImage = findView(R.id.iv_qr);
        priceText = findView(R.id.tv_price);
        shareButton = findView(R.id.tv_btn_share);
        qrLayout = findView(R.id.iv_qr_fxlyout);
        tipView = findView(R.id.iv_qr_tip);
        btnWeChat = findView(R.id.tv_btn_wx);
        okButton = findView(R.id.tv_btn_ok);
        // The price arrives as text, and MoneyUtils formats it for display.
        priceText.setText(MoneyUtils.formatPrice(price));
        // If no QR bitmap can be built (null), the image view stays empty but the popup still
        // opens with its buttons.
        Bitmap bitmap = AppUtils.createDefaultQrCode(qrContent);
        if (bitmap != null) {
            Glide.with(MyApp.getAppContext()).load(bitmap).dontAnimate().into(qrImage);
        }
        shareButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The tip is shown first and the capture is posted to the view's queue, so the
                // capture runs on a later UI pass, after the visibility change has been handled.
                tipView.setVisibility(View.VISIBLE);
                tipView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = AppUtils.captureView(qrLayout);
                        ShareHelper.shareBitmap(getHostContext(), bitmap);
                        // Closing after the share call also fires the listener, which in
                        // PayActivity ends the payment screen.
                        closePop();
                    }
                });
            }
        });
        btnWeChat.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The price is trimmed of trailing zeros before being sent as text, and the app
                // logo resource is sent as the share thumbnail.
                ShareHelper.shareWebpageToWeChat(getHostContext(), "", qrContent, orderNumber, "" +
                                AppUtils.trimTrailingZeros(price),
                        ImageLoader.loadResourceBitmap(R.drawable.icon_logo));
                closePop();
            }
        });
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                closePop();
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The listener gets code 100 here too, so a popup dismissed without a button still
        // notifies the caller.
        getListener().onViewChange(100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_ewm;
    }
}
