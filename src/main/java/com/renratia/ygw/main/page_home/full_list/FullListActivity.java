/*
 * Opens the combination promotions list page, which has no extras and whose content is only its
 * layout.
 */
package com.renratia.ygw.main.page_home.full_list;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The list of combination promotions; a page with its title bar only. */
public class FullListActivity extends BaseXActivity {

    /**
     * Needs no arguments; the context starts the page directly.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FullListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_list;
    }
}
