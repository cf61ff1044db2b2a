/*
 * Shows the activity_means layout; start() stores the caller's int under the "type" extra, which
 * this class itself never reads back.
 */
package com.renratia.ygw.module.means;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The assets page, on the tab type names; a page with its title bar only. */
public class MeansActivity extends BaseXActivity {

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, MeansActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_means;
    }
}
