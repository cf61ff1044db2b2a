/*
 * Sets its title to 设置 after the base toolbar setup and otherwise only supplies activity_set;
 * start opens it with no extras.
 */
package com.renratia.ygw.main.page_min.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The settings page (my page's header opens it); a page with its title bar only. */
public class SetActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // The title is fixed here instead of being read from the intent, since start passes
        // nothing.
        setTitleText("设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }
}
