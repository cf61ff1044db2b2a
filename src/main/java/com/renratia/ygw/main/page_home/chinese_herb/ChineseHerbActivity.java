/*
 * Opens the Chinese herbs page, which has no extras and whose content is only its layout.
 */
package com.renratia.ygw.main.page_home.chinese_herb;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/** The Chinese herbs page; a page with its title bar only. */
public class ChineseHerbActivity extends BaseXActivity {

    /**
     * Needs no arguments; the context starts the page directly.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChineseHerbActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chinese_herb;
    }
}
