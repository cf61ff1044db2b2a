/*
 * Gives its subclasses a fixed creation order: layout, then window size and position, then data,
 * then views. onClick from View.OnClickListener stays unimplemented here and is left to each
 * subclass.
 */
package com.renratia.ygw.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog at the bottom of the screen, as wide as it, in the given theme. When it is first shown
 * it sets the subclass's layout, then runs initData and initViews; clicks the subclass wires to
 * this dialog come to onClick.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Activity activity, int themeRes) {
        super(activity, themeRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The window is made full width and only as tall as its content, then pinned to the bottom
        // edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // initData runs before initViews, so views can be filled from data already prepared.
        initData();
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();
}
