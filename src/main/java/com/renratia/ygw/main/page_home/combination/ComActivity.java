/*
 * Opens the combination packs page, which has no extras and whose content is only its layout.
 */
package com.renratia.ygw.main.page_home.combination;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The combination packs page; a page with its title bar only. */
public class ComActivity extends BaseXActivity {

    /**
     * Needs no arguments; the context starts the page directly.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ComActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_com;
    }
}
