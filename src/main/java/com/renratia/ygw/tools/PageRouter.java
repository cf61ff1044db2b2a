/*
 * Opens link targets and reads link queries: every open goes through openPage, which tries
 * UrlRouter first and falls back to CommonWebActivity, while parseId and parseGoodsWords read
 * values from the map parseParams builds.
 */
package com.renratia.ygw.tools;

import android.content.Context;

import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.bean.home_bean.HomeBanner;
import com.renratia.ygw.web.CommonWebActivity;

import java.util.HashMap;

import app.route.UrlRouter;

/**
 * Opens the app's links: an in-app path ("/skillArea", "/nativeApp/goodsDetails?id=5701", ...) goes
 * to UrlRouter; a web address UrlRouter does not handle opens in CommonWebActivity. Also reads the
 * query of such links.
 */
public class PageRouter {

    /** Opens the page of url; title names a web page opened for it. */
    public static void openPage(Context context, String url, String title) {
        // Only a 0 from routeUrl lets the web page open, and only for a url starting with "http";
        // any other url that routeUrl answers 0 for opens nothing.
        if (UrlRouter.routeUrl(context, url) == 0 && url != null && url.startsWith("http")) {
            CommonWebActivity.start(context, title == null ? "" : title, url);
        }
    }

    /** Opens a link of the given kind (5: an in-app path); every kind is routed by its url. */
    public static void open(Context context, int type, String url) {
        openPage(context, url, null);
    }

    public static void openBanner(Context context, HomeBanner banner) {
        openPage(context, banner.url, null);
    }

    /** The link's id parameter; throws when it has none or it is no number. */
    public static int parseId(String url) {
        // E.g. "/nativeApp/goodsDetails?id=5701" gives 5701.
        return Integer.parseInt(parseParams(url).get("id"));
    }

    /** The goods-list filters of a link ("title", "keyWords"), null for a link without a query. */
    public static GoodsWords parseGoodsWords(String url) {
        HashMap<String, String> params = parseParams(url);
        if (params == null) {
            return null;
        }
        GoodsWords goodsWords = new GoodsWords();
        // A key missing from the query leaves its field null.
        goodsWords.title = params.get("title");
        goodsWords.keyWords = params.get("keyWords");
        return goodsWords;
    }

    /** The query parameters of a link, values as they stand in it; null for a link without a query. */
    public static HashMap<String, String> parseParams(String url) {
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        // Pairs are split at "&" and each at its first "=", so "a=1=2" gives a -> "1=2"; values
        // are not URL-decoded, a pair without "=" or with an empty name is skipped, and a repeated
        // name keeps its last value.
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
