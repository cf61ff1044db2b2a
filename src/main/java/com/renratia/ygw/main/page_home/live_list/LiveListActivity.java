/*
 * Sets the title, then places a LiveListFragment in base_content the first time the activity is
 * built.
 */
package com.renratia.ygw.main.page_home.live_list;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

import app.livelist.LiveListFragment;

/** The list of live rooms and video ads (UrlRouter's /shortVideo): hosts LiveListFragment under the title bar. */
public class LiveListActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveListActivity.class));
    }

    @Override
    protected void initView() {
        setTitleText("直播列表");
        // The check prevents a second fragment after the activity is recreated, because the
        // fragment manager restores the one already added to base_content.
        if (getSupportFragmentManager().findFragmentById(R.id.base_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_content, LiveListFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }
}
