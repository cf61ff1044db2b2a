/*
 * A FrameLayout whose constructor both builds and sets up the view, so every hook runs during
 * construction, before a subclass's constructor body and field initializers. All three
 * constructors chain to the three-argument one, so the hooks run once whichever constructor is
 * used.
 */
package com.renratia.ygw.base.xxbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renratia.ygw.tools.ViewChangeListener;

/**
 * Base of the app's composite views: inflates getLayoutId into itself, then runs initData,
 * initView, initListener and loadData, in that order. The host hears of what happens in the view
 * through the ViewChangeListener it sets.
 */
public abstract class BaseXViewGroup extends FrameLayout {
    private ViewChangeListener listener;

    public BaseXViewGroup(Context context) {
        this(context, null);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A layout id of 0 skips inflation for subclasses that build their views in code;
        // otherwise the layout's views become children of this FrameLayout.
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        initData(context);
        initView();
        initListener();
        loadData();
    }

    protected abstract int getLayoutId();

    public void initData(Context context) {
    }

    public void initView() {
    }

    protected void initListener() {
    }

    public void loadData() {
    }

    public void setOnViewChangeListener(ViewChangeListener listener) {
        this.listener = listener;
    }

    /** The host's listener; a view whose host set none reports to no one. */
    public ViewChangeListener getListener() {
        // Never returns null: with no listener set, a no-op is returned, so callers need no null
        // check.
        return listener == null ? (type, args) -> {
        } : listener;
    }
}
