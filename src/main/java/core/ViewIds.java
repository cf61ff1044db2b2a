/*
 * Names the ids of the cashier's close button, its close text and its two WebViews as constants;
 * the private constructor keeps the class from being instantiated.
 */
package core;

import com.renratia.ygw.R;

/** The ids of the cashier's views, in the app's resources. */
public final class ViewIds {
    public static final int closeButton = R.id.closeButton;
    public static final int cashierWebView = R.id.cashierWebView;
    public static final int closeText = R.id.closeText;
    public static final int unionPayWebView = R.id.unionPayWebView;

    private ViewIds() {
    }
}
