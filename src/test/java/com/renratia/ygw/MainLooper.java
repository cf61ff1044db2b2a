/*
 * Polls a condition until it holds, alternating a main-looper idle with a 20 ms real sleep, and
 * fails the test with "timed out" after ten seconds. The sleep gives OkHttp threads time to
 * deliver answers, and the idle runs what they posted to the main thread.
 */
package com.renratia.ygw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (HTTP answers arrive from OkHttp's threads). */
public final class MainLooper {
    private MainLooper() {
    }

    /**
     * The condition is checked first, so one that already holds returns without idling; an
     * interrupt becomes an AssertionError, so callers need no throws clause.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
