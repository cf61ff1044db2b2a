/*
 * Keeps the checked state in the XXTabBean list, not in the views: setCheck writes isCheck on
 * every bean and showChecked repaints the TextViews from the list. setTabData rebuilds one
 * TextView per bean in list order, so child index and list index match, which setCheck and
 * showChecked rely on. setMaxTab can come before or after setTabData, since setTabData applies it
 * again.
 */
package com.renratia.ygw.base.xxbase.xx_tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.bean.base.XXTabBean;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.List;

/**
 * A horizontal row of tab names, one checked. Tapping a tab (or setCheck) checks it and reports
 * onViewChange(position, position, tab). With setMaxTab(n) the tabs share the width equally;
 * otherwise the row scrolls. While the view is disabled, taps do nothing.
 */
public class XXReTabsView extends HorizontalScrollView {

    private final LinearLayout row;
    /**
     * The caller's list as given; setCheck writes isCheck into its beans, so the caller sees the
     * change.
     */
    private List<XXTabBean> tabs;
    /**
     * Only whether it is above 0 matters: above 0 gives equal widths, while 0, the default, lets
     * tabs size to their text.
     */
    private int maxTab;
    private ViewChangeListener listener;

    public XXReTabsView(Context context) {
        this(context, null);
    }

    public XXReTabsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XXReTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to at least the view's width, so weighted tabs have width to share.
        setFillViewport(true);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabData(List<XXTabBean> tabs) {
        this.tabs = tabs;
        row.removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).name);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) (14 * dp), (int) (10 * dp), (int) (14 * dp), (int) (10 * dp));
            tab.setOnClickListener(v -> {
                // isEnabled is read at tap time, so disabling the view also stops taps on existing
                // tabs, while setCheck called from code still works.
                if (isEnabled()) {
                    setCheck(position);
                }
            });
            row.addView(tab);
        }
        setMaxTab(maxTab);
        // Paints the checked state already stored in the beans and reports nothing to the
        // listener.
        showChecked();
    }

    public void setMaxTab(int maxTab) {
        this.maxTab = maxTab;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Width 0 with weight 1 shares the row equally; otherwise each tab wraps its text and
            // the row scrolls.
            row.getChildAt(i).setLayoutParams(maxTab > 0
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Checks the tab at position and reports it.
     */
    public void setCheck(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // Example: position 2 of 4 tabs leaves isCheck true only on index 2.
            tabs.get(i).isCheck = i == position;
        }
        showChecked();
        if (listener != null) {
            // The position is passed both as the type and as the first extra value, with the
            // checked bean after it.
            listener.onViewChange(position, position, tabs.get(position));
        }
    }

    private void showChecked() {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            // Red for the checked tab, grey for the others.
            tab.setTextColor(Color.parseColor(tabs.get(i).isCheck ? "#E62129" : "#666666"));
        }
    }

    public void setOnViewChangeListener(ViewChangeListener listener) {
        this.listener = listener;
    }
}
