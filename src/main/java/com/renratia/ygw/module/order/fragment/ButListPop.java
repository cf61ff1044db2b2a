package com.renratia.ygw.module.order.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.List;

/**
 * A list of choices at the bottom of the screen, the current one in red. A tap closes it and
 * reports onViewChange(12122, label, index) to its listener, which is the host page when that page
 * is a ViewChangeListener and no other listener is set.
 */
public class ButListPop extends BaseXPopup {
    private List<String> items;
    private String current;
    private LinearLayout itemLayout;

    public ButListPop(Context context, List<String> items) {
        this(context, items, null);
    }

    public ButListPop(Context context, List<String> items, String current) {
        super(context, 1, items, current);
        if (context instanceof ViewChangeListener) {
            setOnViewChangeListener((ViewChangeListener) context);
        }
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        items = (List<String>) args[0];
        current = (String) args[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_but_list;
    }

    @Override
    protected void initView() {
        super.initView();
        itemLayout = findView(R.id.but_list_layout);
        float dp = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextSize(15);
            item.setTextColor(Color.parseColor(items.get(i).equals(current) ? "#E62129" : "#222222"));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (14 * dp), 0, (int) (14 * dp));
            item.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    closePop();
                    getListener().onViewChange(12122, items.get(index), index);
                }
            });
            itemLayout.addView(item);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findView(R.id.but_list_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                closePop();
            }
        });
    }
}
