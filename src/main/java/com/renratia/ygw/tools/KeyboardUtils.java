/*
 * Hides or shows the soft keyboard through InputMethodManager, taking the window token from an
 * Activity's decor view or from a given View. Any view attached to the target window can supply
 * the token for hiding, not only the focused one.
 */
package com.renratia.ygw.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类
 * 提供软键盘的显示、隐藏等操作功能
 * 简化键盘操作，提供统一的键盘控制接口
 */
public class KeyboardUtils {
    /**
     * 隐藏软键盘
     * 通过Activity获取当前窗口并隐藏软键盘
     * @param activity Activity实例
     */
    public static void hideKeyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // peekDecorView returns null instead of creating the decor when the window has none yet;
        // in that case nothing is hidden.
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘如果正在显示
     * 检查键盘状态，如果键盘处于激活状态则隐藏
     * @param context 上下文，用于获取输入法管理器
     * @param view 当前焦点所在的视图
     */
    public static void hideKeyboardIfActive(Context context,View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
        if(imm.isActive()) {
            // 隐藏键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param view 点击的view
     */
    public static void hideKeyboardFromView(View view) {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * 显示软键盘
     *
     * @param view 点击的view
     */
    public static void showKeyboard(View view) {
        // 显示软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // 获取焦点并显示软键盘
            view.requestFocus();
            // Focus is requested first because showSoftInput works on the view that holds input
            // focus.
            inputMethodManager.showSoftInput(view, 0);
        }
    }
}
