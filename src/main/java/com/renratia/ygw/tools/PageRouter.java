package com.renratia.ygw.tools;

import android.app.Activity;

/**
 * Opens the app's pages from in-app links. The links' routes (app.route.UrlRouter) are not in the
 * build yet, so a link opens nothing so far.
 */
public class PageRouter {

    /** Opens the page that the link names (a message from WeChat carries one). */
    public static void openPage(Activity activity, String url, Object data) {
    }
}
