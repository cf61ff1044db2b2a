/*
 * Receives the items and the current label through the base constructor's arguments, and setArgs
 * reads them back as args[0] and args[1] for initView. initView gives the adapter the items and
 * the current label and closes the popup on a row tap before forwarding the event. A context that
 * implements ViewChangeListener becomes the listener in the constructor; the cancel view only
 * closes.
 */
package com.renratia.ygw.module.order.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.List;

import app.orderlist.PopupListAdapter;

/**
 * A list of choices at the bottom of the screen (PopupListAdapter), the current one highlighted
 * (none when none is given). A tap closes it and reports onViewChange(12122, label, index) to its
 * listener, which is the host page when that page is a ViewChangeListener and no other listener is
 * set.
 */
public class ButListPop extends BaseXPopup {
    private List<String> items;
    private String current;

    public ButListPop(Context context, List<String> items) {
        // The short form passes an empty string as the current label.
        this(context, items, "");
    }

    public ButListPop(Context context, List<String> items, String current) {
        super(context, 1, items, current);
        // Set during construction, so a listener the caller sets later replaces this one.
        if (context instanceof ViewChangeListener) {
            setOnViewChangeListener((ViewChangeListener) context);
        }
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        // Both casts are unchecked: args must be a List of String and then a String, in the order
        // the constructors pass them.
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
        PopupListAdapter adapter = new PopupListAdapter(items);
        adapter.setSelected(current);
        adapter.setOnItemClickListener((list, view, index) -> {
            // The popup closes before the event is sent, so a listener that opens something new
            // does so once this one is already dismissing.
            closePop();
            // Example: tapping the second row of ["A", "B"] sends (12122, "B", 1).
            getListener().onViewChange(12122, items.get(index), index);
        });
        RecyclerView listView = findView(R.id.but_list_re);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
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
