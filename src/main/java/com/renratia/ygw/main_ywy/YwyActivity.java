/*
 * Reuses the main tab host and swaps out only the page built for tab 3.
 */
package com.renratia.ygw.main_ywy;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renratia.ygw.main.MainActivity;

import fragment.MinyFragment;

/**
 * The salesman's home, opened after a salesman logs in: the app's tabs, for the customer the
 * salesman acts for, with the salesman's my page (MinyFragment) as tab 3, which it opens on.
 */
public class YwyActivity extends MainActivity {

    public static void start(Context context) {
        // start always asks for tab 3 through the "index" extra.
        context.startActivity(new Intent(context, YwyActivity.class).putExtra("index", 3));
    }

    @Override
    protected Fragment createPage(int index) {
        // Every other index falls through to MainActivity's own page.
        return index == 3 ? new MinyFragment() : super.createPage(index);
    }
}
