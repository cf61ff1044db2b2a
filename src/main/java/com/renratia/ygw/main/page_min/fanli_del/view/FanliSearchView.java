/*
 * Collects rebate search criteria from an order-number field, a time-range picker and a month text
 * view, and reports them to its listener as a new PostSearchBean with status 100. Two OK buttons
 * and the keyboard's search action all lead to submitSearch, which hides the keyboard and reads
 * every field as it stands at that moment. The month text view only displays the picker's chosen
 * label, and getYueString reads that label back at submit time. setType only changes which layouts
 * are visible.
 */
package com.renratia.ygw.main.page_min.fanli_del.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.main_ywy.page_view.TimeYwyStateView;
import com.renratia.ygw.tools.TimeUtils;
import com.renratia.ygw.tools.KeyboardUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

public class FanliSearchView extends BaseXViewGroup {
    private LinearLayout timeLayout;

    private LinearLayout orderLayout;

    private LinearLayout monthLayout;

    private TextView monthText;

    private TimeYwyStateView timeView;

    private EditText orderEdit;

    private TextView okButton;
    private TextView okButton2;

    /**
     * A new bean is built on every submit, so a bean already handed to the listener is not changed
     * by a later search from this view.
     */
    private PostSearchBean searchBean;

    public FanliSearchView(Context context) {
        super(context);
    }

    public FanliSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanliSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_fanli_search;
    }

    @Override
    public void initView() {
        super.initView();
        timeLayout = findViewById(R.id.fanli_time_lyout);
        orderLayout = findViewById(R.id.fanli_ddhb_lyout);
        monthLayout = findViewById(R.id.fanli_yue_lyout);
        monthText = findViewById(R.id.fanli_yue);

        timeView = findViewById(R.id.fanli_time_view);
        orderEdit = findViewById(R.id.fanli_edt_ddh);
        okButton = findViewById(R.id.fanli_ok);
        // Both OK buttons are wired to the same submitSearch in initListener, so either one
        // submits the full set of fields.
        okButton2 = findViewById(R.id.fanli_ok2);
    }

    @Override
    protected void initListener() {
        super.initListener();
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitSearch();
            }
        });
        okButton2.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitSearch();
            }
        });

        orderEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action submits. Returning false leaves the event unconsumed,
                // so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                }
                return false;
            }
        });

        monthText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                TimeUtils.showMonthPicker(getContext(), new ViewChangeListener() {
                    @Override
                    public void onViewChange(int status, Object... args) {
                        // Only args[1], the display label, is kept, and args[0] from the picker is
                        // ignored. The month is later sent as exactly this text, trimmed.
                        CharSequence yue = (CharSequence) args[1];
                        monthText.setText(yue);
                    }
                });
            }
        });
    }

    private void submitSearch() {
        KeyboardUtils.hideKeyboardFromView(orderEdit);

        searchBean = new PostSearchBean();
        // The ternary comes down to the trimmed text: "  A12 " becomes "A12", and all-blank input
        // becomes "".
        String ddhb = TextUtils.isEmpty(orderEdit.getText().toString().trim()) ? "" : orderEdit.getText().toString().trim();
        // Start and end strings are taken from TimeYwyStateView as they are and passed on without
        // reformatting.
        String stime = timeView.getSTimeString();
        String etime = timeView.getETimeString();
        String yue = getYueString();

        searchBean.order_ddh = ddhb;
        searchBean.start_time = stime;
        searchBean.end_time = etime;
        searchBean.yue_time = yue;
        // Hidden fields are read as well, so in month mode the order number and time range still
        // go out with whatever they last held, and in the other mode the month does too.
        getListener().onViewChange(100, searchBean);
    }

    // Type 3 searches by month; other types search by time range and order number
    public void setType(int type) {
        // Only visibility changes; the fields read by submitSearch and the bean it builds are the
        // same for every type.
        if (type != 3) {
            timeLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.VISIBLE);
            monthLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.GONE);
            monthLayout.setVisibility(View.VISIBLE);
        }
    }

    public String getYueString() {
        String yue = "";
        try {
            // Returns "" when the month text is blank and also when reading it throws, so callers
            // always get a non-null string.
            if (!TextUtils.isEmpty(monthText.getText().toString().trim())) {
                yue = monthText.getText().toString().trim();
            }
        } catch (Exception e) {

        }
        return yue;
    }
}
