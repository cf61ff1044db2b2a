// Stand-in for com.enjoy.xbase (com.enjoy.xbase.ui.load.DefaultLoadView), a vendor library that no
// registry serves: only the members this app calls.
package com.enjoy.xbase.ui.load;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.enjoy.xbase.xui.load.LoadViewProvider;

/**
 * A frame that shows a loading state or an error state (tap to retry) over its content, or
 * just its content.
 */
public class DefaultLoadView extends FrameLayout {
    private View loadingView;
    private View errorView;
    private LoadRefreshListener refreshListener;

    public DefaultLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LoadViewProvider provider = new LoadViewProvider();
        setStateViews(provider.createLoadingView(context), provider.createErrorView(context));
    }

    /** Puts these views in place of the current loading and error views. */
    protected void setStateViews(View loading, View error) {
        removeView(loadingView);
        removeView(errorView);
        loadingView = loading;
        errorView = error;
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Content declared in the layout is added after the state views; these stay on top.
        bringChildToFront(loadingView);
        bringChildToFront(errorView);
    }

    public void setLoadRefresh(LoadRefreshListener listener) {
        refreshListener = listener;
    }

    /** Covers the content with the loading state. */
    public void showLoading() {
        loadingView.setBackgroundColor(Color.WHITE);
        show(loadingView);
    }

    /** Shows the loading state while the content stays in sight behind it. */
    public void showReloading() {
        loadingView.setBackgroundColor(Color.TRANSPARENT);
        show(loadingView);
    }

    /** Covers the content with the error state, whose tap calls the refresh listener. */
    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(null);
    }

    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
    }
}
