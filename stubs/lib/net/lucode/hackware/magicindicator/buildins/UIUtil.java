// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.UIUtil), which no registry
// serves: only what HomeMoreTopView calls.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Unit conversion for indicators.
 */
public class UIUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
