/*
 * Reads the title and URL from the intent when the page starts, then uses them when the views are
 * set up: the title goes to the title bar, and the URL goes into the WebView, pointed through
 * MyApp when okhttp can parse it.
 */
package com.renratia.ygw.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renratia.ygw.R;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseXActivity;

import okhttp3.HttpUrl;

/**
 * Shows a web page: a WebView loading the given URL (on the server that ygw.server names, when it is
 * set, as the app's requests go), under the given title.
 */
public class CommonWebActivity extends BaseXActivity {
    private String title;
    private String url;

    public static void start(Context context, String url) {
        // The one-argument form gives an empty title.
        start(context, "", url);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initView reads these two fields, so they must be set before it runs.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(title);
        WebView webView = findViewById(R.id.common_web_view);
        // The pages are script-driven single-page apps; links open inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // HttpUrl.parse returns null for anything but a well-formed http or https URL, e.g. a
        // file: or javascript: address.
        HttpUrl page = HttpUrl.parse(url);
        // a URL that can't be read (empty, encoded) is loaded as it is
        webView.loadUrl(page == null ? url : MyApp.pointed(page).toString());
    }
}
