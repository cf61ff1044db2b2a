/*
 * Shows product-description HTML inside a WebView and opens an image popup when a picture is
 * tapped. initView sets up the WebView settings once; setHtml wraps the given fragment in a page
 * that has a script and styles, loads it, and installs a client. After loading, that client calls
 * the script, which points each image's click at a preview URL, and it turns that URL into an
 * ImageFdPop.
 */
package com.renratia.ygw.module.goods.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.module.goods.pop.ImageFdPop;

/**
 * 商品详情
 */
public class GDelHtmlView extends BaseXViewGroup {
    public GDelHtmlView(Context context) {
        super(context);
    }

    public GDelHtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelHtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_html_view;
    }

    /**
     * Assigned in initView; setHtml needs initView to have run first.
     */
    WebView webView;

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.view_web);

        // JavaScript is required because image clicks are wired by the injected script.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        // Mixed-content mode only exists from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Single-column layout with wide viewport and zoom disabled keeps the description fitted
        // to the view width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setBuiltInZoomControls(false);



    }

    /**
     * The html argument is placed unescaped inside the body tag of the wrapper page.
     */
    public void setHtml(String html) {
        // 图片点击时跳转到 jpfimagepreview: 地址，由 shouldOverrideUrlLoading 拦截预览
        String data = "<html>" +
                "<head>" +
                "<script>" +
                "function registerImageClickAction(){" +
                " var imgs=document.getElementsByTagName('img');" +
                " var length=imgs.length;" +
                " for(var i=0;i<length;i++){" +
                " var img=imgs[i];" +
                " img.onclick=function(){" +
                " window.location.href='jpfimagepreview:'+this.src}" +
                " }" +
                " }";

        // Styles force each image to the full width with proportional height, and pad the body
        // horizontally.
        data +=
                "</script>" +
                        "<style>" +
                        "img{" +
                        "width:100% !important;" +
                        "height:auto" +
                        "}" +
                        "body {" +
                        "font-size:14px;" +
                        "color:666666;" +
                        "padding: 0pt 10px" +
                        "}" +
                        "</style>" +
                        "</head>" +
                        "<body>" + html + "</body>" +
                        "</html>";


        // Loaded as a data string with UTF-8 text, so no network request is made for the wrapper
        // page itself.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);


        // A new client is installed on each setHtml call, replacing any earlier one.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script only defines the function, so it is called here after the page has
                // finished and its img elements exist.
                webView.evaluateJavascript("registerImageClickAction()", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tapped image navigates to the preview prefix plus its src; stripping the
                // prefix gives back the image address for the popup.
                if (url.contains("jpfimagepreview")) {

                    new ImageFdPop(getContext(), url.replace("jpfimagepreview:", "")).showPopup();
                }
                // Returning true for every URL stops the WebView from following any link, preview
                // or not.
                return true;
            }
        });
    }
}
