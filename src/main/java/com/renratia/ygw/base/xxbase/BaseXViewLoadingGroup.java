/*
 * Adds a lazily made, reused LoadingView to BaseXViewGroup's set-up; showing and hiding it are
 * separate from the hooks.
 */
package com.renratia.ygw.base.xxbase;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.base.loading.LoadingView;

/** A BaseXViewGroup that can show the loading indicator over its page while it works. */
public abstract class BaseXViewLoadingGroup extends BaseXViewGroup {
    private LoadingView loadingView;

    public BaseXViewLoadingGroup(Context context) {
        super(context);
    }

    public BaseXViewLoadingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseXViewLoadingGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading() {
        if (loadingView == null) {
            // The view's context must be an Activity itself, not an application or wrapped
            // context, or this cast throws ClassCastException.
            loadingView = new LoadingView((android.app.Activity) getContext());
        }
        loadingView.show();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }
}
