/*
 * A BaseXActivity that supplies only its layout, activity_new_pers; start opens it from any
 * Context with an intent that carries no extras.
 */
package com.renratia.ygw.main.page_home.new_person;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The new customers' zone; a page with its title bar only. */
public class NewPersActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewPersActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_pers;
    }
}
