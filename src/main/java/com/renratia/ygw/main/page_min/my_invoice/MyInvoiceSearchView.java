/*
 * A filter bar with a keyword field, a date field and a search button that reports the chosen
 * keyword and date to its listener. The button and the keyboard's search action both call
 * submitSearch. submitSearch hides the keyboard, copies the trimmed keyword and the shown date
 * text into this view's PostSearchBean, and passes that bean on. The same bean is reused on every
 * submit.
 */
package com.renratia.ygw.main.page_min.my_invoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.tools.ClearEditText;
import com.renratia.ygw.tools.TimeUtils;
import com.renratia.ygw.tools.KeyboardUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

/**
 * 筛选框
 */
public class MyInvoiceSearchView extends BaseXViewGroup {

    private ClearEditText keywordEdit;
    private TextView timeView;
    private TextView searchButton;

    private PostSearchBean searchBean;

    public MyInvoiceSearchView(Context context) {
        super(context);
    }

    public MyInvoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInvoiceSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        // Created once here, before any submit can run, because submitSearch writes into it
        // without a null check.
        searchBean = new PostSearchBean();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_invo_search;
    }

    @Override
    public void initView() {
        super.initView();
        keywordEdit = findViewById(R.id.invo_sear_edt);
        timeView = findViewById(R.id.invo_sear_time);
        searchButton = findViewById(R.id.invo_sear_ok);
    }

    @Override
    protected void initListener() {
        super.initListener();

        searchButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitSearch();
            }
        });

        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                }
                // Returning false leaves the editor action to its default handling after the
                // search is sent.
                return false;
            }
        });

        // Picking a date only updates the text, and nothing is searched until the user submits.
        timeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                TimeUtils.pickDate(getContext(), new ViewChangeListener() {
                    @Override
                    public void onViewChange(int type, Object... args) {
                        // args[1] is shown as the picked date. That text later becomes
                        // start_time on submit.
                        timeView.setText((CharSequence) args[1]);
                    }
                });
            }
        });
    }

    private void submitSearch() {
        KeyboardUtils.hideKeyboardIfActive(getContext(), keywordEdit);

        // Starts empty, so if reading the field fails an empty keyword is sent and the search
        // still goes ahead.
        String edt_string = "";
        try {
            edt_string = keywordEdit.getText().toString().trim();
        } catch (Exception e) {
        }

        // The date is taken exactly as the text view shows it, so if no date was picked the view's
        // initial text is sent.
        String time = timeView.getText().toString();

        searchBean.edt_string = edt_string;
        searchBean.start_time = time;
        // 100 is the event code passed along. The listener in MyInvoiceActivity ignores it and
        // reads only args[0].
        getListener().onViewChange(100, searchBean);
    }
}
