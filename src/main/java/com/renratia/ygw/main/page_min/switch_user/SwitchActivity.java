/*
 * A title-bar page for switching accounts: start opens it with no extras, the content comes from
 * activity_switch_user, and the title is set to 切换账号 after the base toolbar setup has run.
 */
package com.renratia.ygw.main.page_min.switch_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** Switching to another account of the user (my page's header opens it); a page with its title bar only. */
public class SwitchActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SwitchActivity.class));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("切换账号");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_user;
    }
}
