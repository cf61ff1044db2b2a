package com.renratia.ygw.main_ywy;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/**
 * The salesman's home page, opened after a salesman logs in; the first commit holds none of its
 * content.
 */
public class YwyActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, YwyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ywy;
    }
}
