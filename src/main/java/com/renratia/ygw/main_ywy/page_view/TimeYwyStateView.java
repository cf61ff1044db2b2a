/*
 * Keeps two text views that hold the picked start and end dates; a tap on either opens a date
 * picker, and the picked date is written straight into the tapped view. The getters read those
 * texts back, so the shown text is the only state, and the two dates are picked independently of
 * each other.
 */
package com.renratia.ygw.main_ywy.page_view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date range input of the search bars: a start and an end date, each picked in a date picker
 * and read back as "yyyy-MM-dd" ("" while none is picked).
 */
public class TimeYwyStateView extends BaseXViewGroup {
    private TextView startText;
    private TextView endText;

    public TimeYwyStateView(Context context) {
        super(context);
    }

    public TimeYwyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeYwyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_time_ywy_state;
    }

    @Override
    public void initView() {
        super.initView();
        startText = findViewById(R.id.time_ywy_start);
        endText = findViewById(R.id.time_ywy_end);
    }

    @Override
    protected void initListener() {
        super.initListener();
        startText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                pickDate(startText);
            }
        });
        endText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                pickDate(endText);
            }
        });
    }

    /**
     * Opens a date picker on today; the picked date is written into target.
     */
    private void pickDate(TextView target) {
        // The picker always opens on today, not on a date already shown in the target.
        Calendar today = Calendar.getInstance();
        // The picker's months are zero-based, hence month + 1: picking 5 March gives month 2 and
        // text ending in -03-05. Locale.CHINA keeps the digits ASCII, and %02d pads month and day
        // to two places.
        new DatePickerDialog(getContext(), (picker, year, month, day) ->
                target.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Returns the start view's text as shown, without parsing it.
     */
    public String getSTimeString() {
        return startText.getText().toString();
    }

    public String getETimeString() {
        return endText.getText().toString();
    }
}
