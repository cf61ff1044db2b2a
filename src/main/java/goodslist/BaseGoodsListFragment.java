/*
 * Uses a plain RecyclerView as the fragment's whole view; its adapter builds every row in code and
 * leaves filling it to the subclass. The expanded flag is stored apart from the view, and
 * onCreateView applies it when the view is made. setItems replaces the whole list at once.
 */
package goodslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.tools.item.GoodsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment listing goods, one GoodsItemView row each. The subclass fills a row in bindItem,
 * loads its picture in loadImage, and opens an item in onItemClick (a tap on the row). The list
 * shows only while expanded.
 */
public abstract class BaseGoodsListFragment extends Fragment {

    private final List<Object> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private boolean expanded;

    private final RecyclerView.Adapter<ItemHolder> adapter = new RecyclerView.Adapter<ItemHolder>() {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            GoodsItemView goodsView = new GoodsItemView(parent.getContext());
            // Each row spans the list's width and is as tall as its content.
            goodsView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(goodsView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            Object item = items.get(position);
            bindItem(holder, item);
            loadImage(holder.imageView, item);
            // The listener is set again on each bind and holds this position's item, so a recycled
            // row never opens the item it showed before.
            holder.goodsView.setOnViewChangeListener((type, args) -> {
                // Only this event type opens the item; other events from the row are ignored.
                if (type == 101) {
                    onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public abstract void loadImage(ImageView imageView, Object item);

    public abstract void bindItem(ItemHolder holder, Object item);

    public abstract void onItemClick(Object item);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Nested scrolling is off, so the list does not report its scrolls to an enclosing
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        return recyclerView;
    }

    public void setItems(List<Object> items) {
        this.items.clear();
        // The given items are copied into this fragment's own list, so later changes to the
        // caller's list do not show until setItems is called again.
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows (true) or hides (false) the list; it may be called before the view exists.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (recyclerView != null) {
            recyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A row: the goods view and its picture.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final GoodsItemView goodsView;
        public final ImageView imageView;

        ItemHolder(GoodsItemView goodsView) {
            super(goodsView);
            this.goodsView = goodsView;
            // Looked up once per holder, so binding does not need to search the row again.
            this.imageView = goodsView.findViewById(R.id.regmn_img);
        }
    }
}
