package com.renratia.ygw.main_ywy.page_contxt;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The salesman's choice of the customer to act for; the first commit holds none of its content. */
public class ChooseUserActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseUserActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_user;
    }
}
