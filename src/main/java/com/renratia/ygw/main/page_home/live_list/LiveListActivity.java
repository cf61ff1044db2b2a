package com.renratia.ygw.main.page_home.live_list;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The list of live rooms and video ads; the first commit holds none of its content. */
public class LiveListActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }
}
