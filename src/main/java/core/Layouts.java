/*
 * Names the cashier's two layout resources as constants; the private constructor keeps the class
 * from being instantiated.
 */
package core;

import com.renratia.ygw.R;

/** The cashier's layouts, in the app's resources. */
public final class Layouts {
    public static final int activityShowCashier = R.layout.activity_show_cashier;
    public static final int activityYinlianWeb = R.layout.activity_yinlian_web;

    private Layouts() {
    }
}
