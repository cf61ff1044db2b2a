/*
 * Wraps one CountDownTimer at a time and forwards its ticks and its finish to a Callback. start
 * cancels any running timer before creating and starting a new one. Only the latest countdown's
 * callbacks keep firing, and cancel stops that countdown.
 */
package timer;

import android.os.CountDownTimer;

/**
 * Counts down (or polls) over {@link CountDownTimer}: calls back every interval and once at the
 * end. Starting again replaces the running countdown.
 */
public class CountDownHelper {

    public interface Callback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * The last timer started. It is kept after cancel or finish; calling cancel again does nothing
     * harmful.
     */
    private CountDownTimer timer;

    public void start(long totalMillis, long intervalMillis, final Callback callback) {
        // Without this, a replaced timer would keep calling its own callback alongside the new
        // one.
        cancel();
        // CountDownTimer.start returns the timer itself, so the started timer is stored here.
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        }.start();
    }

    public void cancel() {
        // Before the first start there is no timer, so there is nothing to stop.
        if (timer != null) {
            timer.cancel();
        }
    }
}
