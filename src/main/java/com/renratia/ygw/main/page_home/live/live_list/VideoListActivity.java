/*
 * A BaseXActivity that supplies only its layout; start launches it from a Context with a plain
 * intent that carries no extras.
 */
package com.renratia.ygw.main.page_home.live.live_list;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The short video list; a page with its title bar only. */
public class VideoListActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }
}
