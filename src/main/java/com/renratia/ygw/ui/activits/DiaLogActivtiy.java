/*
 * Opens a page on its own dialog layout; start passes no extras, so the page gets nothing from its
 * caller.
 */
package com.renratia.ygw.ui.activits;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/**
 * The page AppUtils.showDialogIfLoggedIn opens when the server's status asks for it; the first
 * commit holds none of its content.
 */
public class DiaLogActivtiy extends BaseXActivity {

    /**
     * The intent carries no new-task flag, so the context should be an activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DiaLogActivtiy.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dia_log;
    }
}
