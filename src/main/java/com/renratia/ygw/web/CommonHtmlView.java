/*
 * Wraps a WebView built in the constructor: UrlRouter configures it and decides on every link, and
 * the wrapper stays hidden until setSwipeEnabled(true) shows it.
 */
package com.renratia.ygw.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.route.UrlRouter;

/**
 * An HTML page inside a native page (the home page's main venue): a WebView set up by UrlRouter,
 * whose in-app links go through UrlRouter. It is in front, taking the user's swipes, only while
 * swiping is enabled.
 */
public class CommonHtmlView extends FrameLayout {
    private final WebView webView;

    public CommonHtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        UrlRouter.configureWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A non-zero result from UrlRouter.routeUrl keeps the WebView from loading the
                // link; zero lets the WebView load it itself.
                return UrlRouter.routeUrl(getContext(), request.getUrl().toString()) != 0;
            }
        });
        addView(webView);
        // Starts hidden, so nothing loaded shows until swiping is enabled.
        setVisibility(GONE);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setSwipeEnabled(boolean enabled) {
        setVisibility(enabled ? VISIBLE : GONE);
    }
}
