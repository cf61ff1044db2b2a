/*
 * Toggles or hides the soft keyboard for a Context; when the context is an Activity, its focused
 * view supplies the window token for hiding. toggleKeyboard hides first and then toggles, while
 * hideOrToggleKeyboard toggles only for contexts that are not Activities.
 */
package com.renratia.ygw.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 * 提供软键盘的隐藏和切换功能
 * 根据不同的上下文环境处理键盘状态
 */
public class SoftInputUtils {
    /**
     * 切换软键盘显示状态
     * 在Activity环境中会先从当前焦点视图隐藏输入法，再切换键盘状态
     * @param context 上下文，为null时不处理
     */
    public static void toggleKeyboard(Context context){

        if(context==null){
            return ;
        }

        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity offers a focused view, so other contexts skip the hide step and go
        // straight to the toggle.
        if(context instanceof Activity){
            View currentFocus = ((Activity)context).getCurrentFocus();
            if (currentFocus!=null) {
                // 隐藏已聚焦输入法
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

        // 切换键盘状态
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
    /**
     * 隐藏或切换键盘
     * 如果在Activity中且键盘已激活且有焦点，则隐藏键盘
     * 不在Activity中时切换键盘状态
     * @param context 上下文，可以是Activity或其他上下文
     */
    public static void hideOrToggleKeyboard(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(imm!=null){
                // If the input method is not active or no view has focus, an Activity context ends
                // with no change to the keyboard.
                if(imm.isActive() && activity.getCurrentFocus()!=null){
                    if(activity.getCurrentFocus()!=null){
                        // 隐藏键盘
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    }else{
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                }
            }


        }else{
            // A context that is not an Activity has no focused view to give a token, so the
            // keyboard is toggled instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
