/*
 * Builds its own views in code and owns the item list and the paging state; its adapter only
 * forwards to the subclass's holder methods. Refresh and load-more both end in loadPage, and the
 * subclass's later setPageData call settles the refresh layout, the list and the empty view.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list fragment: a RecyclerView in a SmartRefreshLayout, pages numbered from 0. Pull to
 * refresh (or refresh()) loads page 0 again; loading more asks for the next page. The subclass
 * loads a page in loadPage and hands it back with setPageData (null when the load failed). A page
 * that comes back empty, or shorter than page 0, is the last one. The empty view shows while a
 * loaded list holds nothing.
 */
public abstract class BaseListFragment extends Fragment {

    private final List<Object> items = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * The last page taken by setPageData, and load-more asks for the one after it; a failed load
     * leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int currentPage;
    /**
     * The size of page 0, the length a full page is expected to have; e.g. a page 0 of 20 items
     * makes a later page of 7 the last one.
     */
    private int pageSize;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The subclass reads rows through getItem with the same position it binds.
            return BaseListFragment.this.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseListFragment.this.bindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    protected abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void loadPage(int page);

    protected abstract View createEmptyView(ViewGroup parent);

    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isLoadMoreEnabled();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout = new SmartRefreshLayout(requireContext());
        refreshLayout.setRefreshContent(recyclerView);
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> loadPage(currentPage + 1));
        root.addView(refreshLayout);
        // createEmptyView gets root to build against, but must return a view that is not yet
        // attached, since it is added here; as the later child, it sits above the list.
        emptyView = createEmptyView(root);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        return root;
    }

    /**
     * Loads the list again from page 0.
     */
    public void refresh() {
        loadPage(0);
    }

    protected Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Takes the loaded page: page 0 replaces the list, a later page is added to it; null means the
     * load failed and leaves the list as it was.
     */
    protected void setPageData(int page, List<?> list) {
        // Needs onCreateView to have run, since it uses the refresh layout and the empty view;
        // both finish calls run for every load and mark success or failure on whichever spinner is
        // showing.
        refreshLayout.finishRefresh(list != null);
        refreshLayout.finishLoadMore(list != null);
        if (list == null) {
            return;
        }
        if (page == 0) {
            items.clear();
            pageSize = list.size();
        }
        items.addAll(list);
        currentPage = page;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // A page of 20 after a page 0 of 20 keeps load-more on; if page 0 was empty, the list is
        // empty and load-more stops at once.
        refreshLayout.setNoMoreData(list.isEmpty() || list.size() < pageSize);
    }
}
