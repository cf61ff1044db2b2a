/*
 * Wraps an Android Dialog whose construction order matters: setArgs runs before createView and the
 * init hooks. Subclasses therefore store their arguments in setArgs and use them while building
 * views, before their own field initializers have run. The window is made full width, as tall as
 * its content and transparent, leaving the look to the content view. The dialog's dismiss listener
 * sends every close, whether from closePop, the back key or an outside touch, to onDismiss.
 */
package com.renratia.ygw.base.xxbase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.renratia.ygw.tools.ViewChangeListener;

/**
 * A popup over the host window: a dialog holding the subclass's layout, at the bottom (style 1)
 * or in the middle (style 2). The constructor hands the arguments to setArgs, builds the view,
 * then runs initData, initView and initListener in that order; showPopup shows it and closePop
 * closes it.
 */
public abstract class BaseXPopup {

    protected Context context;
    /**
     * Made first in the constructor, so findView, showPopup and the other methods can use it from
     * setArgs onward.
     */
    private final Dialog dialog;
    private ViewChangeListener listener;

    public BaseXPopup(Context context, int style, Object... args) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnDismissListener(d -> onDismiss());
        // Called from this constructor, so it runs before a subclass's field initializers; fields
        // it sets must have no initializer or they are overwritten.
        setArgs(args);
        View view = createView();
        // The view's own layout params go to the dialog; createView inflates against a FrameLayout
        // with attachToRoot false so the view carries params from its layout's root.
        dialog.setContentView(view, view.getLayoutParams());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and as tall as the content; the content view's own padding decides how far it
        // sits from the edges.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any style other than 1 centres the popup.
        window.setGravity(style == 1 ? Gravity.BOTTOM : Gravity.CENTER);
        initData();
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    /**
     * The popup's content: the layout of getLayoutId.
     */
    protected View createView() {
        return LayoutInflater.from(context).inflate(getLayoutId(), new FrameLayout(context), false);
    }

    public void setArgs(Object... args) {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /**
     * Called when the popup has closed, however it was closed.
     */
    public void onDismiss() {
    }

    protected <T extends View> T findView(int id) {
        return dialog.findViewById(id);
    }

    protected Activity getHostContext() {
        // Holds only when the popup was built with an Activity as its context; with any other
        // context the cast throws ClassCastException.
        return (Activity) context;
    }

    public void showPopup() {
        dialog.show();
    }

    public void closePop() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Whether the back key closes the popup (it does by default).
     */
    public void setBackDismiss(boolean dismiss) {
        // With dismiss false, a key listener that returns true for the back key consumes it so the
        // dialog stays; null restores the default handling.
        dialog.setOnKeyListener(dismiss ? null : (d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    /**
     * Whether a touch outside the content closes the popup (it does by default).
     */
    public void setOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
    }

    /**
     * Sets view's width to the given part of the screen width.
     */
    protected void setWidthPercent(View view, double percent) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: widthPixels 1080 and percent 0.8 give 864 px; the int cast drops any fraction.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * percent);
        view.setLayoutParams(params);
    }

    /**
     * Focuses edit, and shows (or hides) the soft keyboard with the popup.
     */
    protected void showSoftInput(EditText edit, boolean show) {
        edit.requestFocus();
        // ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus; ALWAYS_HIDDEN
        // keeps it hidden.
        dialog.getWindow().setSoftInputMode(show ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setOnViewChangeListener(ViewChangeListener listener) {
        this.listener = listener;
    }

    public ViewChangeListener getListener() {
        return listener;
    }
}
