/*
 * Throttles clicks per listener instance; only handled clicks move lastClickTime.
 */
package com.renratia.ygw.tools;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeated clicks: a click within 500 ms of the last handled one
 * is dropped, so a double tap does not run the action twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    /**
     * Starting at -500 lets the first click through even when the clock reads under 500 ms.
     */
    private long lastClickTime = -INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 1000, 1300 and 1600 ms: 1300 is dropped, 1600 passes.
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    protected abstract void onSafeClick(View v);
}
