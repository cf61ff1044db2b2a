/*
 * Shows an HTML string passed as "htmlStr" in a WebView and sends UnionPay app links to the
 * system. onCreate reads the HTML and finds the views, then initWebView configures the WebView and
 * loads it. Back and the close text both return RESULT_OK, which ShowCashierActivity turns into
 * updateOrderStatus('1') on its page. A "cashRegister" bridge lets the page close every activity
 * in ActivityStack and report orderStatus to PayManager's callback.
 */
package com.allenix.tzpaylib;

import com.renratia.ygw.base.xxbase.ActivityStack;
import core.Layouts;
import core.ViewIds;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class YinlianWebActivity extends AppCompatActivity {
    private TextView closeView;
    private WebView  webView ;
    private String htmlContent;



    public void initWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHapticFeedbackEnabled(false);
        // Uses the same bridge name as the cashier, so page scripts call postMessage the same way.
        webView.addJavascriptInterface(new YinlianJsBridge(), "cashRegister");
        webSetting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // 处理银联URL
                    if (url.startsWith("upwrp://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    if (String.valueOf(request.getUrl()).startsWith("http") || String.valueOf(request.getUrl()).startsWith("https")) {
                        view.loadUrl(String.valueOf(request.getUrl()));
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
        Log.e("拼接后的表单", "initDate: "+htmlContent);
        // With a null base URL the form loads with an about:blank origin; a null htmlContent is
        // passed as-is.
        webView.loadDataWithBaseURL(null, htmlContent,
                "text/html", "utf-8", null);

    }
    public class YinlianJsBridge {
        @JavascriptInterface
        public void postMessage(String jsonStr) {
            Log.e("TAG", "closeCashRegister: "+jsonStr);
            try {
                JSONObject dataJson = new JSONObject(jsonStr);
                String orderStatus = dataJson.optString("orderStatus");
                String method =dataJson.optString("method");
                if(TextUtils.equals(method,"closeCashRegister")){
                    // Closes every activity registered in ActivityStack, ShowCashierActivity
                    // included, before the status is reported.
                    ActivityStack.getInstance().finishAll();
                    if (PayManager.getInstance().payResultCallback != null) {
                        PayManager.getInstance().payResultCallback.onResult(orderStatus);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back reports RESULT_OK rather than a cancel, so the cashier page is told to update the
        // order status either way.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView(Layouts.activityYinlianWeb);
        ActivityStack.getInstance().addActivity(YinlianWebActivity.this);

        htmlContent = getIntent().getStringExtra("htmlStr");
        closeView = this.findViewById(ViewIds.closeText);
        webView = this.findViewById(ViewIds.unionPayWebView);
        initWebView();

        closeView.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish ();
            }
        } );
    }
}
