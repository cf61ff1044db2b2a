/*
 * Builds its whole view in code inside initData, which the BaseXViewGroup constructor calls, so no
 * layout is inflated. The page counter is the state the two load paths share: refresh resets it to
 * 1, a load-more pull increments it before calling loadPage, and setPageData reads it to choose
 * between replacing and appending rows. Subclasses fetch in loadPage and answer with setPageData,
 * or call stopLoading so the indicator ends.
 */
package com.renratia.ygw.base.xxbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A paged list: pull to refresh and load more (SmartRefreshLayout) around a RecyclerView with the
 * adapter from createAdapter. refresh() asks for page 1 through loadPage; setPageData shows the
 * page that came back (page 1 replaces the rows, later pages add to them) and allows loading more
 * while pageNumber is below totalPage.
 */
public abstract class BaseLitsViewGroup extends BaseXViewGroup {
    private static final int FIRST_PAGE = 1;
    /**
     * These fields get their values in initData, which runs from the superclass constructor before
     * this class's field initializers; having no initializer keeps those values from being
     * overwritten.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private BaseQuickAdapter adapter;
    /**
     * Page last asked for; its initializer runs after the superclass constructor, which does no
     * harm because initData does not read it.
     */
    private int page = FIRST_PAGE;

    public BaseLitsViewGroup(Context context) {
        super(context);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract void loadPage(int page);

    @Override
    protected int getLayoutId() {
        // Zero tells the BaseXViewGroup constructor to inflate nothing, since initData builds the
        // views.
        return 0;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(getListBackgroundColor());
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        // emptyView is added after refreshLayout, so it sits on top in the FrameLayout when
        // visible.
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText(R.string.list_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(layout -> refresh());
        // Pre-increment: from page 1 the first pull asks for page 2, and setPageData then appends
        // because page is no longer 1.
        refreshLayout.setOnLoadMoreListener(layout -> loadPage(++page));
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** Whether an empty list shows the empty state. */
    protected boolean isEmptyViewEnabled() {
        return false;
    }

    protected int getListBackgroundColor() {
        return 0;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecy() {
        return recyclerView;
    }

    /** Loads the list again from the first page. */
    public void refresh() {
        page = FIRST_PAGE;
        loadPage(page);
    }

    @SuppressWarnings("unchecked")
    public void setPageData(List list, int pageNumber, int totalPage) {
        // Decided by the page that was asked for, not by the pageNumber the server returns.
        if (page == FIRST_PAGE) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        stopLoading();
        // Example: pageNumber 3 of totalPage 3 turns load-more off; it comes back on only when a
        // later setPageData reports more pages, such as after a refresh returns 1 of 3.
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled() && pageNumber < totalPage);
        // Checks all of the adapter's data, so an empty later page after non-empty ones does not
        // show the empty state.
        setIsEmpty(adapter.getData().isEmpty());
    }

    /** Ends the refresh or load-more indicator. */
    public void stopLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void setIsEmpty(boolean empty) {
        // Both conditions must hold; with isEmptyViewEnabled false, the default, the list stays
        // visible even when it is empty.
        emptyView.setVisibility(empty && isEmptyViewEnabled() ? VISIBLE : GONE);
        recyclerView.setVisibility(empty && isEmptyViewEnabled() ? GONE : VISIBLE);
    }
}
