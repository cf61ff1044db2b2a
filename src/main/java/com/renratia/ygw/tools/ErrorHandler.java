/*
 * Shows error text from an ERR, a network Response or a plain string as a toast, unless the text
 * contains "HttpRoot.content", in which case nothing is shown. Each method wraps its work in a
 * catch-all, so an exception such as one from a null message is logged through LogUtil instead of
 * reaching the caller.
 */
package com.renratia.ygw.tools;

import android.content.Context;

import com.enjoy.xbase.qk.bean.ERR;
import com.lzy.okgo.model.Response;
import log.LogUtil;

/**
 * 错误处理工具类
 * 统一管理应用程序中的错误信息显示和处理
 * 对特定错误信息进行过滤，避免向用户显示无意义的错误提示
 */
public class ErrorHandler {

    /**
     * 显示错误消息
     * 从ERR对象中提取错误信息并显示给用户，过滤特定的错误类型
     *
     * @param err 错误对象，包含错误信息
     */
    public static void showErrorMessage(ERR err) {
        try {
            // 过滤特定的错误信息，避免向用户显示无意义的错误提示
            if (err.msg.contains("HttpRoot.content")) {
                return;
            } else {
                // 显示错误Toast消息
                ToastUtil.show(err.msg);
            }
        } catch (Exception e) {
            // A null err or err.msg throws inside the try and ends here as a logged exception.
            LogUtil.log(e);
        }
    }

    /**
     * 显示网络错误消息
     * 从HTTP响应中提取错误信息并显示给用户
     *
     * @param response HTTP响应对象，包含网络错误详情
     */
    public static void showNetworkError(Response response) {
        try {
            // 过滤特定的网络错误信息
            if (response.getException() != null && response.getException().getMessage()!=null && response.getException().getMessage().contains("HttpRoot.content")) {
                return;
            } else {
                // 显示网络错误Toast消息
                ToastUtil.show(response.getException().getMessage());
            }
        } catch (Exception ex) {
            LogUtil.log(ex);
        }
    }

    /**
     * 显示自定义错误消息
     * 直接显示传入的错误字符串，过滤特定的错误类型
     *
     * @param msg 错误消息字符串
     */
    public static void showError(String msg) {
        try {
            // 过滤特定的错误信息
            if (msg.contains("HttpRoot.content")) {
                return;
            } else {
                // 显示错误Toast消息
                ToastUtil.show(msg);
            }
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    /**
     * 显示带上下文的错误消息
     * 当前实现与showError方法相同
     *
     * @param context 上下文对象（未使用）
     * @param msg 错误消息字符串
     */
    public static void showErrorWithContext(Context context, String msg) {
        try {
            // 过滤特定的错误信息
            if (msg.contains("HttpRoot.content")) {
                return;
            } else {
                // 显示错误Toast消息
                ToastUtil.show(msg);
            }
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }
}
