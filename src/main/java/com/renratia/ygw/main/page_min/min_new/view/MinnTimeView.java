/*
 * Counts down to a deadline and shows the time left as hours:minutes:seconds, with whole days
 * folded into the hours. setTime and setTimeOrHide parse a yyyy-MM-dd HH:mm:ss string and pass a
 * future deadline to startCountdown. startCountdown stores endTime and runs a CountDownHelper that
 * ticks every second. Each tick recomputes the time left from endTime rather than from the
 * helper's own count. At two seconds or less, or when the first helper run finishes, the parent
 * listener receives code 100. The timer is cancelled on detach and restarted on attach unless it
 * has been cleared.
 */
package com.renratia.ygw.main.page_min.min_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.tools.TimeUtils;

import timer.CountDownHelper;

import log.LogUtil;

public class MinnTimeView extends BaseXViewGroup {

    private TextView timeText;

    /**
     * Absolute deadline in milliseconds on TimeUtils.now()'s clock; tick and the reattach restart
     * both work from it.
     */
    private long endTime=0;
    /**
     * Null when no countdown is running; onAttachedToWindow uses this to decide whether to
     * restart.
     */
    private CountDownHelper timer;



    /**
     * Pads 0 to 9 to two digits. Larger values are kept whole, so 100 hours shows as 100.
     */
    private String pad(long time){
        if (time<10){
            return "0"+time;
        }
        return ""+time;
    }

    /**
     * second is the number of seconds from now, always greater than 0 when called from setTime or
     * setTimeOrHide. The existing helper is reused if there is one.
     */
    private void startCountdown(long second){
        long ml=second*1000;
        LogUtil.log(ml);
        long now = TimeUtils.now();
        endTime=now+ml;
        String time = TimeUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss");
        LogUtil.log(time);

        if (timer == null) {
            timer = new CountDownHelper();
        }


        // The timer runs until the deadline with one tick per second. The real
        // end is decided in tick from endTime.
        timer.start(ml, 1000, new CountDownHelper.Callback() {
            @Override
            public void onFinish() {
                getListener().onViewChange(100);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                try{
                    tick();
                }catch (Exception e){}

            }
        });


    }

    private void tick(){
        long remainingMillis=endTime-TimeUtils.now();
        // Example: 125400 ms left gives 125 s, which shows as 00:02:05.
        long second = remainingMillis/1000;

        // stop once two seconds or less remain
        if (second>2){
            showDuration(second);
        }else {
            // Cancelled (and dropped, so a reattach does not restart it) before the listener
            // runs. The -1 is clamped to 0 and shows 00:00:00.
            timer.cancel();
            timer = null;
            showDuration(-1);

            getListener().onViewChange(100);
        }
    }


    @Override
    public void initView() {
        super.initView();

        timeText=findViewById(R.id.view_time_txt);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restarts only if a countdown is under way, until its deadline (one tick at least, which
        // reports a deadline passed meanwhile). onFinish is empty here, so the end is
        // reported through tick alone.
        if (timer!=null){
            timer.start(Math.max(endTime - TimeUtils.now(), 1000), 1000, new CountDownHelper.Callback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    try{
                        tick();
                    }catch (Exception e){}

                }
            });
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only cancels; timer stays non-null so that onAttachedToWindow can restart the countdown
        // from endTime.
        if (timer!=null){
            timer.cancel();
        }
    }

    /**
     * timeText comes from initView, so this and setSize need initView to have run first.
     */
    public void setColor(int color){
        timeText.setTextColor(color);
    }

    public void setSize(int size){
        // TextView treats this size as scaled pixels.
        timeText.setTextSize(size);
    }

    public void setTime(String time){

        try{
            String format = "yyyy-MM-dd HH:mm:ss";
            // Seconds left, truncated toward zero. A deadline 1.5 s away gives 1 and starts a
            // countdown, while 0.8 s away gives 0 and stops any timer. If parsing throws, the
            // catch leaves the view unchanged.
            long value = (TimeUtils.parseTime(time, format) - TimeUtils.now())/1000;
            if (value>0){
                startCountdown(value);
            }else {
                if (timer!=null){
                    timer.cancel();
                    timer = null;
                }

            }
        }catch (Exception e){}


    }

    /**
     * Works like setTime but also shows view when the deadline is ahead and hides it otherwise. A
     * parse failure changes neither the view nor the timer.
     */
    public void setTimeOrHide(String time,View view){
        try{
            long value = (TimeUtils.parseTime(time, "yyyy-MM-dd HH:mm:ss") - TimeUtils.now())/1000;
            if (value>0){
                view.setVisibility(VISIBLE);
                startCountdown(value);
            }else {
                view.setVisibility(GONE);

                if (timer!=null){
                    timer.cancel();
                    timer = null;
                }

            }
        }catch (Exception e){}


    }


    /**
     * Negative input is clamped to 0. Example: 90061 s is 1 day, 1 h, 1 min and 1 s, and shows as
     * 25:01:01.
     */
    public void showDuration(long time) {
        if (time<0){
            time=0;
        }
        long day = time / (60 * 60 * 24);
        long hour = (time % (60 * 60 * 24)) / (60 * 60);
        long minute = (time % (60 * 60 * 24) % (60 * 60)) / 60;
        long second = time % (3600 * 24) % 3600 % 60;
        // whole days are shown as extra hours
        timeText.setText(pad(hour+24*day)+":"+pad(minute)+":"+pad(second));
    }




    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_time_new;
    }




    public MinnTimeView(Context context) {
        super(context);
    }

    public MinnTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MinnTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



}
