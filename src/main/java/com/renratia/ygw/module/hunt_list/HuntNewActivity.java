/*
 * Opens the search page: start() launches it with no extras, initToolbar sets the title "搜索"
 * (search) after the base toolbar setup, and the content comes entirely from activity_hunt_new.
 */
package com.renratia.ygw.module.hunt_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The goods search page; a page with its title bar only. */
public class HuntNewActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HuntNewActivity.class));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("搜索");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hunt_new;
    }
}
