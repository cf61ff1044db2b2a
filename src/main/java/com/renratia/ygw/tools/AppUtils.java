/*
 * Static helpers with no shared state, used across the app. Payment entry points fetch the
 * available pay methods, then hand the list to openPaymentDialog, which picks the list, sheet or
 * panel dialog. Other helpers cover trimming zeros from numbers, rendering views and QR codes to
 * bitmaps, and mapping shop-type labels to codes and back. The rest are small view, clipboard,
 * permission and network checks.
 */
package com.renratia.ygw.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.renratia.ygw.R;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.base.xxbase.XXDialogPop;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.HomeUnit;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.HomeBanner;
import com.renratia.ygw.bean.invo_bean.OrderInvoPost;
import com.renratia.ygw.bean.pay_bean.PayStateBean;
import com.renratia.ygw.main.page_home.goods_list.view.TitleCartView;
import com.renratia.ygw.main.page_min.fanli_del.FanliBymonthActivity;
import com.renratia.ygw.main.page_min.fanli_del.FanliBynoActivity;
import com.renratia.ygw.main.page_min.fanli_del.FanliBynowActivity;
import com.renratia.ygw.ui.activits.DiaLogActivtiy;

import config.AppConfig;
import account.StatusChecker;
import app.api.ApiClient;
import callback.ApiCallback;
import com.google.zxing.common.BitMatrix;
import androidx.core.content.ContextCompat;
import model.ApiResult;
import com.lzy.okgo.model.Response;
import paylist.PayListDialog;
import paypanel.PayPanelDialog;
import paysheet.PaySheetDialog;
import com.google.zxing.qrcode.QRCodeWriter;
import api.request.MallApiRequests;
import util.BeanUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一个类放一部分杂碎的静态代码
 */
public class AppUtils {

    /**
     * Shows a loading view and fetches the pay-method list through
     * MallApiRequests.rechargePayList. On result code 200 it opens the sheet-style dialog
     * (dialogType 1) with the caller's order arguments. Any other code shows the server message.
     */
    public static void payWithSheetDialog(Activity activity, int type, String id, String name, double amount, List<Integer> systemPayTypeIds) {
        LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        MallApiRequests.rechargePayList().submit(new ApiCallback<ResponseData<List<PayStateBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<PayStateBean>> result) {
                if (result.getCode() == 200) {
                   openPaymentDialog(activity, type, id, name, amount, systemPayTypeIds, result.getContent(), 1);
                }else {
                    ErrorHandler.showError(result.getMessage());
                }
                // Runs after either branch, so the loading view closes whether the dialog opened
                // or an error was shown.
                loadingView.dismiss();
            }

            @Override
            public void onError(ERR err) {
                loadingView.dismiss();
                ErrorHandler.showError("支付唤起失败,请重试");
            }
        });
    }


    public static void openRebateActivity(Context context){
        // rebateType from the cached user info selects one of three screens (1, 2 or 3); any other
        // value opens nothing.
        final int rebateType = AppConfig.getInstance().user_info.rebateType;
        if (rebateType == 1){
            FanliBynoActivity.start(context);
        }else if(rebateType == 2) {
            FanliBynowActivity.start(context);
        }else if(rebateType == 3){
            FanliBymonthActivity.start(context);
        }
    }

    /**
     * 去掉小数末尾多余的0
     */
    public static String formatDecimal(double d) {
        String s = d + "";
        // Trims trailing zeros only when a point exists past the first character. For example 3.0
        // gives "3.0", then "3.", then "3"; 100.0 gives "100"; 2.5 stays "2.5".
        if (s.indexOf(".") > 0) {
            //去掉多余的0
            s = s.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /**
     * Same trimming as formatDecimal, applied to text, e.g. "12.500" gives "12.5" and "8.00" gives
     * "8". An empty string returns "0"; null is not accepted because indexOf is called on it.
     */
    public static String trimTrailingZeros(String s) {
        if (s.indexOf(".") > 0) {
            //去掉多余的0
            s = s.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /**
     * 把视图绘制成图片
     */
    public static Bitmap captureView(View v) {
        // The view must already be laid out with a nonzero width and height, since
        // Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            // With no background, the canvas is filled white so uncovered pixels come out white
            // rather than transparent.
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return bitmap;
    }

    public static String removeLastChar(String s) {
        String string =s;
        try {
            // Any exception is swallowed and the input returned unchanged: "abc" gives "ab", ""
            // stays "", and null stays null.
            string = s.substring(0, string.length() - 1);
        } catch (Exception e) {
        }
        return string;
    }

    public static void copyToClipboard(Context mContext, String string) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a plain-text clip under a fixed label.
        ClipData clip = ClipData.newPlainText("Label", string);
        cm.setPrimaryClip(clip);
    }


    /**
     * 二维码
     */
    public static Bitmap createQrCode(
            String content, int width, int height,
            String character_set, String error_correction, String margin,
            int color_black, int color_white) {
        // Empty content or a negative size returns null before any encoding is attempted.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            // A hint is added only when its argument is non-empty, so omitted ones fall back to
            // ZXing defaults. Values are passed as strings, e.g. "H" for error correction and "0"
            // for margin.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            /* 生成二维矩阵,编码时指定大小 */
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // Builds a row-major ARGB array whose index y*width+x matches the stride passed to
            // setPixels; a 300x300 code needs 90,000 ints.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 优惠金额
     */
    public static double getDiscount(Goods goods) {
        // An empty ybPrice gives 0 without parsing. A null goods, null price or unparsable number
        // is caught and also gives 0. Otherwise the result is DecimalMath.subtract of ybPrice and
        // sellingPrice.
        try {
            if (!TextUtils.isEmpty(goods.getYbPrice())) {
                return DecimalMath.subtract(
                        Double.parseDouble(goods.getYbPrice()),
                        Double.parseDouble(goods.getSellingPrice()));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static View createTitleCartView(Context context) {
        return new TitleCartView(context);
    }

    public static List<HomeBanner> toHomeBanners(HomeUnit unit) {
        List<HomeBanner> list = new ArrayList<>();
        // If a conversion throws, the loop stops and the banners converted so far are returned; a
        // null unit yields an empty list.
        try {
            for (int i = 0; i < unit.getItems().size(); i++) {
                list.add(BeanUtil.convert(
                        unit.getItems().get(i), HomeBanner.class));
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Counts elements for arrays of any element type via reflection (int[3] gives 3), plus List,
     * Set and Map. Null and every other type, such as a String or a Queue, give 0.
     */
    public static int sizeOf(Object param) {
        if (param == null) {
            return 0;
        } else if (param.getClass().isArray()) {//是否是数组
            return Array.getLength(param);
        } else if (param instanceof List) {
            return ((List) param).size();
        } else if (param instanceof Set) {
            return ((Set) param).size();
        } else if (param instanceof Map) {
            return ((Map) param).size();
        }
        return 0;
    }

    /**
     * Returns a new list on each call, in a fixed order. Its labels match the cases in
     * shopTypeToCode and shopTypeName.
     */
    public static List<String> getShopTypes() {
        List<String> typeTxt = new ArrayList<>();
        typeTxt.add("单体药店");
        typeTxt.add("诊所");
        typeTxt.add("卫生室");
        typeTxt.add("零售企业");
        typeTxt.add("明星连锁");
        typeTxt.add("医院");
        typeTxt.add("批发企业");
        return typeTxt;
    }

    /**
     * Unknown labels map to 0. A null label throws NullPointerException, since a switch on a
     * String dereferences it.
     */
    public static int shopTypeToCode(String type) {
        switch (type) {
            case "单体药店":
                return 8;
            case "诊所":
                return 3;
            case "卫生室":
                return 7;
            case "零售企业":
                return 2;
            case "明星连锁":
                return 6;
            case "医院":
                return 5;
            case "批发企业":
                return 1;
        }
        return 0;
    }


    /**
     * 右侧的一串文字
     */
    public static View inflateRightText(Context context, String s) {
        // The layout must contain a TextView with id right_txt. The view is inflated without a
        // parent, so the caller must attach it.
        View v = View.inflate(context, R.layout.right_txt_view, null);
        ((TextView) v.findViewById(R.id.right_txt)).setText(s);
        return v;
    }


    public static void showDialogIfLoggedIn(Context context) {
        // The dialog activity starts only when StatusChecker has a current value and the status
        // asks for it; failures are ignored.
        StatusChecker.getInstance().check(1, new StatusChecker.Callback() {
            @Override
            public void onResult(StatusChecker.Status status) {
                if (StatusChecker.getInstance().getCurrent() != null && status.shouldShow) {
                    DiaLogActivtiy.start(context);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    /**
     * Fixed preset for createQrCode: 300x300 pixels, UTF-8, error correction "H", no margin, dark
     * grey modules on white.
     */
    public static Bitmap createDefaultQrCode(String content) {
        return AppUtils.createQrCode(content,
                300, 300, "utf-8", "H", "0",
                Color.parseColor("#222222"),
                Color.parseColor("#ffffff"));
    }


    public static void invoiceOrders(Context context, List<String> order_ids, ResultCallback callback) {
        // The ids are wrapped in OrderInvoPost and posted as JSON. On HTTP 200,
        // callback.onResult(100) runs before the success popup, whose listener does nothing. Other
        // statuses and errors show the server message from the body.
        final OrderInvoPost post = new OrderInvoPost();
        post.order_ids = order_ids;
        ApiClient.postJson(BeanUtil.toJson(post), "https://shop.example/api/user/invoicing_order", new callback.ResultCallback<ApiResult<List<PayStateBean>>>(context) {
            @Override
            public void onSuccess(Response<ApiResult<List<PayStateBean>>> response) {
                if (response.code() == 200) {
                    callback.onResult(100);
                    new XXDialogPop(context)
                            .setContent("批量开票成功", "确定",
                                    new ViewChangeListener() {
                                        @Override
                                        public void onViewChange(int event, Object... values) {
                                        }
                                    }).showPopup();
                } else {
                    ErrorHandler.showError(response.body().message);
                }
            }

            @Override
            public void onError(Response<ApiResult<List<PayStateBean>>> response) {
                ErrorHandler.showError(response.body().message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public static void updateLabelVisibility(Goods goods, ImageView mIvLabel) {
        try {
            // This is a substring test, so a label of "3" or "13" both show the image. A null
            // goods or label is caught and hides it.
            if (goods.getLabel().contains("3")) {
                mIvLabel.setVisibility(View.VISIBLE);
            } else {
                mIvLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mIvLabel.setVisibility(View.GONE);
        }
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and above, this reports whether the active network is validated; no active
        // network gives null capabilities and false. Older versions always return false.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            return nc != null ? nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) : false;
        }
        return false;
    }



    public static boolean hasPermission(Context context, String permission) {
        return !isPermissionMissing(context, permission);
    }

    /**
     * Stops at the first missing permission; an empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionMissing(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPermissionMissing(Context context, String permission) {
        // Only PERMISSION_DENIED counts as missing; any other result counts as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static void setIconText(TextView txt, String str, int iconId, int w, int h) {
        // The "[icon]" placeholder carries the IconSpan over its six characters, and the space
        // keeps it apart from str. For example, "VIP" becomes "[icon] VIP" with the span on
        // characters 0 to 5. INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start
        // but not at its end.
        String text = "[icon] " + str;
        //使图标显示在部分字符前的SpannableString
        SpannableString ss = new SpannableString(text);
        // The icon is built from the application context, not from the TextView's context.
        IconSpan is = new IconSpan(MyApp.getContext(), IconSpan.createIcon(MyApp.getContext(), iconId, w, h));
        ss.setSpan(is, 0, "[icon]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置修饰字符串
        txt.setText(ss);
    }

    public static void resetFocus(EditText editText) {
        KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener(editText);
        keyboardListener.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden() {
                // Focusable-in-touch-mode is switched off around clearFocus so the field cannot
                // take focus straight back. It is then restored so a later tap can focus it again.
                editText.setFocusableInTouchMode(false);
                editText.clearFocus();
                editText.setFocusableInTouchMode(true);
            }
        });
    }

    public static void setTextOrHide(TextView txt, String text) {
        // Null or empty text hides the view, but the text is still set.
        txt.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        txt.setText(text);
    }


    /**
     * Same flow as payWithSheetDialog, but opens the panel-style dialog (dialogType 2).
     */
    public static void payWithPanelDialog(Activity activity, int type, String id, String name, double amount, List<Integer> systemPayTypeIds) {
        LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        MallApiRequests.rechargePayList().submit(new ApiCallback<ResponseData<List<PayStateBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<PayStateBean>> result) {
                if (result.getCode() == 200) {
                    openPaymentDialog(activity, type, id, name, amount, systemPayTypeIds, result.getContent(), 2);
                }else {
                    ErrorHandler.showError(result.getMessage());
                }
                loadingView.dismiss();
            }

            @Override
            public void onError(ERR err) {
                loadingView.dismiss();
                ErrorHandler.showError("支付唤起失败,请重试");
            }
        });
    }

    /**
     * Unlike the other two entry points, this one calls ApiClient.get directly and opens the
     * list-style dialog (dialogType 0). The loading view is closed in onFinish, so it closes after
     * success and error alike.
     */
    public static void fetchPayOptions(final Activity activity,final int type, final String id, final String name, final double amount, final List<Integer> systemPayTypeIds) {
        final LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        //取支付方式列表
        String url = "https://shop.example/api/pay/list";
        ApiClient.get(url, new callback.ResultCallback<ApiResult<List<PayStateBean>>>(activity) {
            @Override
            public void onSuccess(Response<ApiResult<List<PayStateBean>>> response) {
                if (response.code() == 200) {
                    openPaymentDialog(activity, type, id, name, amount, systemPayTypeIds, response.body().content, 0);
                }else {
                    ErrorHandler.showError(response.body().message);
                }
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
            }

            @Override
            public void onError(Response<ApiResult<List<PayStateBean>>> response) {
                ErrorHandler.showError("支付唤起失败,请重试");
            }
        });
    }

    /**
     * When CollectionUtils.isEmpty reports no pay methods, an error is shown and no dialog opens.
     * dialogType 0 opens the list, 1 the sheet and 2 the panel; any other value opens nothing.
     */
    private static void openPaymentDialog(Activity activity, int type, String id, String name, double amount, List<Integer> systemPayTypeIds, List<PayStateBean> lists, int dialogType) {
        if (CollectionUtils.isEmpty(lists)) {
            ErrorHandler.showError("暂无可选支付方式");
            return;
        }
        switch (dialogType){
            case 0:
                new PayListDialog(activity,
                        type, id, name, amount, systemPayTypeIds, lists).show();
                break;
            case 1:
                new PaySheetDialog(activity,
                        type, id, name, amount, systemPayTypeIds, lists).show();
                break;
            case 2:
                new PayPanelDialog(activity,
                        type, id, name, amount, systemPayTypeIds, lists).show();
                break;

        }

    }


    /**
     * Inverse of shopTypeToCode over the same seven pairs; an unknown code gives an empty string.
     */
    public static String shopTypeName(int type) {
        String s = "";
        switch (type) {
            case 8:
                s = "单体药店";
                break;
            case 3:
                s = "诊所";
                break;
            case 7:
                s = "卫生室";
                break;
            case 2:
                s = "零售企业";
                break;
            case 6:
                s = "明星连锁";
                break;
            case 5:
                s = "医院";
                break;
            case 1:
                s = "批发企业";
                break;
        }
        return s;
    }
}
