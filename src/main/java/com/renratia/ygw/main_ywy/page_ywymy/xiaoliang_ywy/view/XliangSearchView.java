/*
 * Collects a keyword and a date range and reports them to the listener as a new PostSearchBean.
 * Both the OK button and the keyboard's search action call search. search hides the keyboard,
 * builds the bean from the trimmed text and the time view's start and end strings, and fires
 * onViewChange with type 100.
 */
package com.renratia.ygw.main_ywy.page_ywymy.xiaoliang_ywy.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.main_ywy.page_view.TimeYwyStateView;
import com.renratia.ygw.tools.SafeClickListener;

import com.renratia.ygw.tools.KeyboardUtils;

import log.LogUtil;

public class XliangSearchView extends BaseXViewGroup {
    private EditText editText;
    private TextView okButton;
    private TimeYwyStateView timeView;
    /**
     * A new bean is built on every search, so the listener receives a fresh object rather than a
     * shared one.
     */
    private PostSearchBean searchBean;

    public XliangSearchView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_ywy_xl_search;
    }

    @Override
    public void initView() {
        super.initView();
        timeView = findViewById(R.id.time_ywy_view);
        editText = findViewById(R.id.xl_edt);
        okButton = findViewById(R.id.xl_ok);
    }

    @Override
    protected void initListener() {
        super.initListener();
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                search();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action starts a search. Returning false tells the framework the
                // action was not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
    }

    private void search() {
        try {
            KeyboardUtils.hideKeyboardFromView(editText);
            searchBean = new PostSearchBean();

            // Both branches give the trimmed text: whitespace-only input becomes "", and input
            // such as "  shoe " becomes "shoe".
            searchBean.edt_string = TextUtils.isEmpty(editText.getText().toString().trim()) ? "" : editText.getText().toString().trim();
            searchBean.start_time = timeView.getSTimeString();
            searchBean.end_time = timeView.getETimeString();

            // XliangActivity's listener reads the bean back as args[0].
            getListener().onViewChange(100, searchBean);
        } catch (Exception e) {
            // Any exception, including one thrown inside the listener, is only logged, and no
            // filter change reaches the list.
            LogUtil.log(e);
        }
    }

    public XliangSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XliangSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
