/*
 * Registers every subclass with ActivityStack for its lifetime and leaves content setup to
 * initContent.
 */
package com.renratia.ygw.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renratia.ygw.base.xxbase.ActivityStack;

/**
 * Base of the ButterKnife-bound activities: the subclass sets its own content view (and binds it)
 * in initContent; the activity is kept on the ActivityStack while it lives.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract void initContent(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before initContent, so the activity is already on the stack while its content is
        // being set up.
        ActivityStack.getInstance().addActivity(this);
        initContent(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the stack never holds an activity past its destroy
        // callback.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
