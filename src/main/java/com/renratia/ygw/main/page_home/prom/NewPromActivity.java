/*
 * Names activity_new_prom as its layout and adds nothing else; start opens it with an empty
 * intent.
 */
package com.renratia.ygw.main.page_home.prom;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The big promotion page; a page with its title bar only. */
public class NewPromActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewPromActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_prom;
    }
}
