// Stand-in for com.enjoy.xbase (the state views of its load views), a vendor library that no
// registry serves.
package com.enjoy.xbase.xui.load;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Makes the loading view and the error view of a load view.
 */
public class LoadViewProvider {

    /** A spinner in the middle. */
    public View createLoadingView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    /** A retry text in the middle. */
    public View createErrorView(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("加载失败，点击重试");
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(Color.WHITE);
        return text;
    }
}
