/*
 * A two-label switch: a tap on either label recolours both and hands a code to the listener set on
 * the view group. It starts hidden from initView; the owner shows it through setEnabledState and
 * fills the HTML label's text through setTitle.
 */
package com.renratia.ygw.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;

/**
 * The switch between the home page's native tabs and the main venue's HTML page. Mode 1 picks the
 * HTML page and reports 100, mode 2 the native tabs and reports 101. It shows only while the
 * main venue is enabled.
 */
public class HomeCheckView extends BaseXViewGroup {
    private TextView nativeView;
    private TextView htmlView;

    public HomeCheckView(Context context) {
        super(context);
    }

    public HomeCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_check;
    }

    @Override
    public void initView() {
        super.initView();
        nativeView = findViewById(R.id.home_check_native);
        htmlView = findViewById(R.id.home_check_html);
        // Stays hidden until setEnabledState(true) is called, so it is never on screen before the
        // owner has decided whether to show it.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        htmlView.setOnClickListener(v -> setMode(1));
        nativeView.setOnClickListener(v -> setMode(2));
    }

    public void setEnabledState(boolean enabled) {
        setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        htmlView.setText(title);
    }

    /**
     * Any mode other than 1 is handled like 2. For example, mode 0 colours the native label as
     * selected and reports 101. The listener is called on every call, even when the tapped label
     * was already selected.
     */
    public void setMode(int mode) {
        htmlView.setTextColor(ContextCompat.getColor(getContext(), mode == 1 ? R.color.tab_selected : R.color.tab_normal));
        nativeView.setTextColor(ContextCompat.getColor(getContext(), mode == 1 ? R.color.tab_normal : R.color.tab_selected));
        getListener().onViewChange(mode == 1 ? 100 : 101);
    }
}
