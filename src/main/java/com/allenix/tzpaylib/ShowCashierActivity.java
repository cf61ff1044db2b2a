/*
 * Hosts the web cashier page in a WebView and passes payment steps between that page and the
 * native payment SDKs. onCreate reads the order JSON, registers a receiver for result broadcasts,
 * sets up the views and WebView, loads the cashier URL built from the order and PayManager's
 * config, and then registers the WeChat API. The page calls the "cashRegister" bridge to close the
 * cashier, open YinlianWebActivity with an HTML form, start UnionPay, or start WeChat mini program
 * or app pay. Results come back through broadcasts or onActivityResult and are pushed into the
 * page as JavaScript calls, while closing reports the page's order status to PayManager's
 * payResultCallback.
 */
package com.allenix.tzpaylib;

import com.renratia.ygw.base.xxbase.ActivityStack;
import core.Layouts;
import core.PayRequestConfig;
import core.ViewIds;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allenix.tzpaylib.constant.Env;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCashierActivity extends AppCompatActivity {
    private Button closeButton;
    private WebView webView;
    private String orderJson;
    /**
     * Host of the cashier URL, set in loadCashierUrl; handleUrl compares each navigated host with
     * it. It stays null if no order was loaded, so then no later http(s) page keeps the bridge.
     */
    private String cashierHost;
    /**
     * Stays null when the config has no WeChat app id, and then both WeChat pay paths do nothing.
     */
    private IWXAPI wxApi;
    public static final String TAG = ShowCashierActivity.class.getSimpleName();
    /**
     * Turns result broadcasts into appCallback calls on the page; it is registered without a
     * handler, so it runs on the main thread where touching webView is allowed.
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            if (actionName.equals(PayManager.ACTION_WX_PAY_RESULT)) {
                // With no errCode extra, 985 is used; it is not the cancel code, so the page
                // receives 60.
                int errorCode = intent.getIntExtra("errCode",985);
                //支付取消时回传80，其余回传60
                int code = errorCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 80: 60;
                // evaluateJavascript exists only from KITKAT, so older devices run the same call
                // as a javascript: URL; the returned value is ignored either way.
                if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl("javascript:appCallback('"+code+"')");
                }else {
                    webView.evaluateJavascript("javascript:appCallback('" +code+ "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }

            } else if (actionName.equals(PayManager.ACTION_PAY_RESULT)) {
                String transDataJson = intent.getStringExtra("result");
                // A missing or empty result is dropped, so the page is never called with an empty
                // argument.
                if(TextUtils.isEmpty(transDataJson)){
                    return;
                }
                Log.e("TAG", "接收的回调结果: "+transDataJson);
                if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    // JSONObject.quote turns the payload into one JS string literal, e.g. {"a":1}
                    // becomes "{\"a\":1}", so quotes inside it cannot break the call.
                    webView.loadUrl("javascript:appCallback("+JSONObject.quote(transDataJson)+")");
                }else {
                    webView.evaluateJavascript("javascript:appCallback(" +JSONObject.quote(transDataJson)+ ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityShowCashier);
        // Registered so that YinlianWebActivity's closeCashRegister handler, which calls
        // finishAll, also closes this screen.
        ActivityStack.getInstance().addActivity(ShowCashierActivity.this);
        // Set by launch; if it is null or empty, loadCashierUrl loads nothing and the page stays
        // blank.
        orderJson = getIntent().getStringExtra("jsonStr");
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayManager.ACTION_WX_PAY_RESULT);
        filter.addAction(PayManager.ACTION_PAY_RESULT);
        // 结果广播只收本应用发出的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before TIRAMISU, the receiver is protected by a permission named after the package
            // instead, so only senders holding it get through.
            registerReceiver(resultReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // initViews must run first because it assigns webView, which loadCashierUrl and the
        // receiver use. wxApi is only needed later, when the page calls the bridge.
        initViews();
        loadCashierUrl();
        registerWxApi();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreate.
        unregisterReceiver(resultReceiver);
    }
    /**
     * Methods called by page JavaScript run on a WebView background thread, not the UI thread. The
     * action is chosen by the "method" field; unknown methods are ignored, and invalid JSON only
     * prints a stack trace.
     */
    public class CashierJsBridge {
        @JavascriptInterface
        public void postMessage(String jsonStr) {
            Log.e("TAG", "closeCashRegister: "+jsonStr);
            try {
                JSONObject dataJson=new JSONObject(jsonStr);
                String orderStatus = dataJson.optString("orderStatus");
                String method =dataJson.optString("method");
                if(TextUtils.equals(method,"closeCashRegister")){
                    // Finishes before reporting. orderStatus is "" when the page omits it, because
                    // optString returns an empty string.
                    ShowCashierActivity.this.finish();
                    if (PayManager.getInstance().payResultCallback != null) {
                        PayManager.getInstance().payResultCallback.onResult(orderStatus);
                    }
                }else if(TextUtils.equals(method,"openUnionPay")){
                    String  htmlStr = dataJson.optString ( "htmlString");
                    //银联的打开方式
                    Intent  intent = new Intent( ShowCashierActivity.this,YinlianWebActivity.class);
                    intent.putExtra ( "htmlStr",htmlStr);
                    // Request code 1 is matched in onActivityResult; YinlianWebActivity returns
                    // RESULT_OK on both back and close, so either leads to updateOrderStatus('1').
                    startActivityForResult (intent,1);
                }else if(TextUtils.equals(method,"openTzPay")){
                    if (PayManager.getInstance().getOpenTzPayListener() != null) {
                        // The whole message JSON goes to the listener unchanged; with no listener
                        // set, only the log line runs.
                        PayManager.getInstance().getOpenTzPayListener().onOpenTzPay(dataJson);
                    }
                    Log.e("TAG", "接收的回调结果:openTzPay");
                } else if(TextUtils.equals(method,"app_cashierPayId")){
                    String cashierPayId = dataJson.optString("cashierPayId");
                    // The page-supplied cashierPayId is passed to UnionPay as the transaction
                    // number tn.
                    startUnionPay(cashierPayId);
                }else if(android.text.TextUtils.equals(method,"openMiniProgramPay")){
                    //打开微信小程序进行支付
                    launchMiniProgram (dataJson);
                }else if(android.text.TextUtils.equals(method,"openWechatAppPay")){
                    //发起支付
                    sendWechatAppPay(dataJson);
                }else if(android.text.TextUtils.equals(method,"openLargePayment")){
                    //打开大额支付
                } else if(android.text.TextUtils.equals(method,"openE-CNY")){
                    //打开e是通支付
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Always returns true, so the WebView never navigates on its own and every load is made here.
     * Alipay links go to an external app, APK links go to the system, and other http(s) pages load
     * in place. Any other scheme is neither loaded nor opened.
     */
    private boolean handleUrl(WebView view, String url) {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // If no app can handle the link, the exception is caught and a dialog offers the
                // Alipay download page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(ShowCashierActivity.this)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(url);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if ("application/vnd.android.package-archive".equals(type)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            // 收银台之外的页面不带支付桥
            if (TextUtils.equals(Uri.parse(url).getHost(), cashierHost)) {
                // The bridge is re-added or removed before each load, so only pages on the cashier
                // host can call postMessage.
                view.addJavascriptInterface(new CashierJsBridge(), "cashRegister");
            } else {
                view.removeJavascriptInterface("cashRegister");
            }
            view.loadUrl(url);
        }
        return true;
    }

    /**
     * Both overloads route to handleUrl; the String one serves API levels older than the
     * WebResourceRequest one.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = String.valueOf(request.getUrl());
            return handleUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The close button is only ever revealed here; nothing hides it again.
            showCloseBtnIfNeeded(url);
        }
    };
    public static void launch(Context context, String cashierOrderJson) {
        Intent intent = new Intent(context, ShowCashierActivity.class);
        intent.putExtra ( "jsonStr",cashierOrderJson);
        // NEW_TASK lets callers start this screen from a non-activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private void initCloseButton() {
         closeButton = findViewById(ViewIds.closeButton);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here does not call payResultCallback, unlike the closeCashRegister
                // message.
                ShowCashierActivity.this.finish();
            }
        });
    }

    private void startUnionPay(String tn) {
        PayRequestConfig config = PayManager.getInstance().payRequestConfig;
        // "01" for the test environment, "00" for production
        String mode =  config != null && !config.isProductionEnv() ? "01" : "00";
        com.unionpay.UPPayAssistEx.startPay(ShowCashierActivity.this, null, null, tn, mode);
    }

    private void launchMiniProgram(JSONObject jsonObject) {
        if(null != jsonObject && null != wxApi) {
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            // Nothing is sent if wxApi or the JSON is null. If the WeChat app reports a supported
            // API below this fixed value, only a toast is shown.
            boolean isPaySupported = wxSdkVersion >= 620823808;
            if (!isPaySupported) {
                Toast.makeText(getApplicationContext(),"not support",Toast.LENGTH_SHORT ).show();
            }else {
                PayRequestConfig config = PayManager.getInstance().payRequestConfig;
                // Only a config that exists but has an empty app id aborts; a null config goes on
                // with the defaults below.
                if(null != config && TextUtils.isEmpty(config.getWXAppId())){
                    Toast.makeText(getApplicationContext(), "PayRequestConfig.mWXAppId has not been set yet!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = jsonObject.optString("content");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // Falls back to the fixed literal when there is no config or no mini program user
                // name.
                req.userName = null == config || TextUtils.isEmpty(config.getMiniProgramUserName()) ? "YOUR_MINI_PROGRAM_ID"
                        : config.getMiniProgramUserName();
                StringBuilder sb = new StringBuilder("pages/payment/payment");
                // Example: content "orderNo=1" gives path "pages/payment/payment?orderNo=1"; empty
                // content leaves the bare page path.
                if(!TextUtils.isEmpty(content)) sb.append("?" + content);
                req.path = sb.toString();
                // A config value of -1 is treated as unset and replaced with 0.
                req.miniprogramType =  null == config || config.getMiniProgramType() == -1 ?
                        0 : config.getMiniProgramType();
                wxApi.sendReq(req);
            }
        }
    }

    private void sendWechatAppPay(JSONObject jsonObject) {
        if(null != jsonObject && null != wxApi) {
            PayRequestConfig config = PayManager.getInstance().payRequestConfig;
            if(null != config && TextUtils.isEmpty(config.getWXAppId())){
                Toast.makeText(getApplicationContext(), "PayRequestConfig.mWXAppId has not been set yet!", Toast.LENGTH_SHORT).show();
                return;
            }
            String content = jsonObject.optString("content");
            JSONObject payJson = null;
            try {
                // content must itself be a JSON string of pay parameters; a missing content gives
                // "", which fails to parse, so the toast shows and the next check returns.
                payJson = new JSONObject(content);
            } catch (Exception exception) {
                Toast.makeText(getApplicationContext(), "orderJson Error", Toast.LENGTH_SHORT).show();
            }
            if(null == payJson) return;
            final JSONObject finalPayJson = payJson;
            // Copies the page's keys into PayReq, mapping "package" to packageValue and "paySign"
            // to sign, and sends it on a new thread. The receiver above listens for
            // ACTION_WX_PAY_RESULT with an errCode extra.
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    //解析app服务器返回的json，将必要的字段传给微信
                    PayReq request = new PayReq();
                    request.appId           = finalPayJson.optString("appId");
                    request.partnerId 		= finalPayJson.optString("partnerId");
                    request.prepayId 		= finalPayJson.optString("prepayId");
                    request.packageValue 	= finalPayJson.optString ( "package" );
                    request.nonceStr 		= finalPayJson.optString("nonceStr");
                    request.timeStamp 		= finalPayJson.optString("timeStamp");
                    request.sign 			= finalPayJson.optString("paySign");
                    wxApi.sendReq(request);
                }
            };

            Thread thread = new Thread(runnable);
            thread.start();
        }
    }
    private void registerWxApi() {
        PayRequestConfig payRequestConfig = PayManager.getInstance().payRequestConfig;
        // Without a config or app id, wxApi stays null and both WeChat flows are skipped.
        if(null ==payRequestConfig || TextUtils.isEmpty(payRequestConfig.getWXAppId())){
            return;
        }
        String wxAppId = payRequestConfig.getWXAppId();
        // The third argument enables the SDK's signature check for this app id.
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId,true);

        wxApi.registerApp(wxAppId);
    }
    private void loadCashierUrl(){
        if(!TextUtils.isEmpty(orderJson)){
            try {
                JSONObject jsonObject = new JSONObject(orderJson);
                PayRequestConfig payRequestConfig = PayManager.getInstance().payRequestConfig;
                String cashierWebUrl = Env.PROD.getCashierWebUrl();
                if(null != payRequestConfig && !TextUtils.isEmpty(payRequestConfig.getCashierWebUrl())){
                    cashierWebUrl= payRequestConfig.getCashierWebUrl();
                }
                cashierHost = Uri.parse(cashierWebUrl).getHost();
                webView.loadUrl(cashierWebUrl+"?orderNoList="+jsonObject.optString("orderFlowNo")+"&businessCstNo="+jsonObject.optString("businessCstNo")+"&platMerCstNo="+
                        jsonObject.optString("platMerCstNo")+"&sceneNo=01&subAppId=" +(null == payRequestConfig ? "" : payRequestConfig.getWXAppId())+"&frontBackUrl="+Uri.encode(jsonObject.optString("payReturnUrl"), ":/"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void initViews() {
        initCloseButton();
        initWebView();
    }

    private void initWebView() {
        webView = this.findViewById(ViewIds.cashierWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Pages served over https may not load http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHapticFeedbackEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Attached before the first load because the initial loadUrl does not pass through
        // shouldOverrideUrlLoading; handleUrl adds or removes the bridge on later navigations.
        webView.addJavascriptInterface(new CashierJsBridge(), "cashRegister");
        webView.setWebViewClient(webViewClient);
    }

    private void showCloseBtnIfNeeded(String url) {
        Log.d(TAG, "showCloseBtnIfNeeded url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (closeButton != null) {
            // Same three patterns as finishOnPaymentDone, so a page that shows the close button
            // also ends the screen when the activity stops.
            if (url.contains("https://d.alipay.com")
                    || url.contains("https://render.alipay.com/p/s/i")
                    || url.contains("showCloseBtn=true")) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called from onStop. When the current page matches the close-button patterns, it reports "60"
     * to the callback and finishes; for example, a user who is sent to the Alipay download page
     * and leaves the app ends the cashier.
     */
    private void finishOnPaymentDone() {
        if (webView == null || TextUtils.isEmpty(webView.getUrl())) {
            return;
        }
        String url = webView.getUrl();
        if (url.contains("https://d.alipay.com")
                || url.contains("https://render.alipay.com/p/s/i")
                || url.contains("showCloseBtn=true")) {
            if ( PayManager.getInstance().payResultCallback!=null) {
                 PayManager.getInstance().payResultCallback.onResult("60");
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult ( requestCode, resultCode, data );
        // Result of the YinlianWebActivity started with request code 1.
        if (requestCode == 1 && resultCode == RESULT_OK){
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                webView.loadUrl("javascript:updateOrderStatus('1')");
            }else {
                webView.evaluateJavascript("javascript:updateOrderStatus('1')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }

        // Runs for every result whatever the request code, but acts only on data that carries a
        // "pay_result" extra.
        handlePayResult(requestCode, resultCode, data);
    }
    private void handlePayResult(int requestCode, int resultCode, Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (TextUtils.isEmpty(str)) return;
        // Matching ignores case; any other value shows no toast but is still passed to the page.
        if (str.equalsIgnoreCase("success")) {
            Toast.makeText(getApplicationContext(), "支付成功！", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(getApplicationContext(), "支付失败！", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            Toast.makeText(getApplicationContext(), "你已取消了本次订单的支付！", Toast.LENGTH_SHORT).show();
        }
        // Lowercased before the call, so "SUCCESS" reaches the page as Ylpay_result('success').
        str  = str .toLowerCase();
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("javascript:Ylpay_result('"+str +"')");
        }else {
            webView.evaluateJavascript("javascript:Ylpay_result('"+str +"')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        finishOnPaymentDone();
    }
}
