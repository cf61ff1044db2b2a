/*
 * Wraps a RecyclerView built in code, with a LiveListAdapter that starts empty. setLiveList swaps
 * in new rows, and getAdapter lets the fragment attach listeners to the rows.
 */
package com.renratia.ygw.main.page_home.live_list.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.live_bean.LiveListBean;

import java.util.ArrayList;
import java.util.List;

import app.livelist.LiveListAdapter;

/** The list of video ads and live rooms of LiveListFragment: one LiveListAdapter row each. */
public class LiveXListView extends BaseXViewGroup {
    private RecyclerView recyclerView;
    private LiveListAdapter adapter;

    public LiveXListView(Context context) {
        super(context);
    }

    public LiveXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveXListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource; initView creates the only child itself.
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = new RecyclerView(getContext());
        // A LinearLayoutManager with its default vertical orientation, one row per entry.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LiveListAdapter getAdapter() {
        return adapter;
    }

    public void setLiveList(List<LiveListBean> liveList) {
        // setNewData replaces the adapter's rows with the given list instead of adding to them.
        adapter.setNewData(liveList);
    }

    /** Lets go of the rows' views; the fragment calls it as it is destroyed. */
    public void release() {
        // After this the adapter is detached: it keeps its data, but the RecyclerView no longer
        // shows it.
        recyclerView.setAdapter(null);
    }
}
