/*
 * Builds one equal-width label per string and keeps a single selection with its sort order. A tap
 * works out the new order from the previous selection, redraws every label's arrow, then reports
 * the choice to the host's listener. The selected index and order survive setData, so a rebuilt
 * bar shows its arrow at the same position.
 */
package com.renratia.ygw.main_ywy.page_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.List;

/**
 * A sort bar of the salesman's lists: a label per sort (setData). A tapped label sorts by it,
 * descending first, and turns the order when tapped again; the chosen label shows its order with
 * an arrow. The host hears onViewChange(100, label, position, order), order 1 ascending, 2 descending.
 */
public class SortYwyView extends BaseXViewGroup {
    private LinearLayout labelLayout;
    private List<String> labels;
    /**
     * -1 means no label is chosen yet, so no arrow is drawn.
     */
    private int selected = -1;
    /**
     * Starts at 0, which no tap produces; taps set only 1 or 2.
     */
    private int order;

    public SortYwyView(Context context) {
        super(context);
    }

    public SortYwyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortYwyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        labelLayout = new LinearLayout(getContext());
        addView(labelLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<String> labels) {
        this.labels = labels;
        labelLayout.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            // The index is copied into a final local so each listener keeps its own position.
            int position = i;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, 24, 0, 24);
            label.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Example: a first tap on label 1 gives 2; a second tap on it gives 1 and a
                    // third gives 2 again; tapping label 0 next gives 2.
                    order = position == selected && order == 2 ? 1 : 2;
                    selected = position;
                    showOrder();
                    getListener().onViewChange(100, labels.get(position), position, order);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the labels.
            labelLayout.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showOrder();
    }

    private void showOrder() {
        for (int i = 0; i < labels.size(); i++) {
            String arrow = i != selected ? "" : order == 2 ? " ↓" : " ↑";
            ((TextView) labelLayout.getChildAt(i)).setText(labels.get(i) + arrow);
        }
    }
}
