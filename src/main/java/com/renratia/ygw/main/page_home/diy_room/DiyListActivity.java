/*
 * Opens a DIY zone page and passes it the zone's description as an extra.
 */
package com.renratia.ygw.main.page_home.diy_room;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.PostDiy;

/** A DIY zone's goods list (its special district); a page with its title bar only. */
public class DiyListActivity extends BaseXActivity {

    public static void start(Context context, PostDiy postDiy) {
        // The zone goes in under the key "postDiy". Intent.putExtra accepts it only because
        // PostDiy is Serializable or Parcelable.
        context.startActivity(new Intent(context, DiyListActivity.class).putExtra("postDiy", postDiy));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diy_list;
    }
}
