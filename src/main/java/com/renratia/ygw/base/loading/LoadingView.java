/*
 * Builds its whole content in the constructor: a title-less window holding only a ProgressBar.
 */
package com.renratia.ygw.base.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinning wheel over the activity while a request runs: show() puts it up, dismiss() takes it
 * away. A touch outside does not close it.
 */
public class LoadingView extends Dialog {

    public LoadingView(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        // The transparent background leaves just the wheel visible over the activity. The back key
        // still cancels it, since cancelable keeps the Dialog default.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
