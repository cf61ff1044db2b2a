/*
 * View with three fixed tabs and a two-column goods grid that loads nothing by itself. A tab tap
 * records the tab's type and reports the tab through getListener().onViewChange with code 100. The
 * owner then supplies goods through setData, passing its RefreshLayout so load-more can be
 * switched on or off. page and type are exposed so the owner can build its next request, and child
 * clicks open an add-to-cart popup, goods detail or GoodsItemActions.
 */
package com.renratia.ygw.main.page_home.home.view.but;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.HomeButListBase;
import com.renratia.ygw.bean.home_bean.HomeButTitleInfo;
import com.renratia.ygw.module.goods.GoodsDetailActivity;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.item.GoodsItemActions;
import com.renratia.ygw.tools.item.pop.GoodsAddPop;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HomeButGoodsListView extends BaseXViewGroup {

    private RecyclerView goodsRecycler;
    private HomeButAdapter goodsAdapter;
    private List<HomeButListBase> goodsList;

    private RecyclerView titleRecycler;
    private HomeButTitleAdapter titleAdapter;
    private List<HomeButTitleInfo> titles;

    /**
     * The page number last given through setData or setPage.
     */
    private int page = 0;
    /**
     * Type of the selected tab, starting at 1 to match the first tab, which is checked in
     * initData.
     */
    private int type = 1;

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public HomeButGoodsListView(Context context) {
        super(context);
    }

    public HomeButGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeButGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_tjbut;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        goodsList = new ArrayList<>();
        goodsAdapter = new HomeButAdapter(goodsList);
        titles = new ArrayList<>();
        // The three tabs carry types 1, 2 and 3, which are passed on through type and the
        // onViewChange event.
        titles.add(new HomeButTitleInfo("热销商品", 1));
        titles.add(new HomeButTitleInfo("猜您喜欢", 2));
        titles.add(new HomeButTitleInfo("常购清单", 3));
        titles.get(0).isCheck = true;
        titleAdapter = new HomeButTitleAdapter(titles);
        type = 1;
    }

    @Override
    public void initView() {
        super.initView();
        goodsRecycler = findViewById(R.id.tjbut_re);
        goodsRecycler.setAdapter(goodsAdapter);
        // Goods appear two per row.
        goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        goodsRecycler.setNestedScrollingEnabled(false);

        titleRecycler = findViewById(R.id.tjbut_title_re);
        titleRecycler.setAdapter(titleAdapter);
        titleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        titleRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).isCheck = false;
                }
                HomeButTitleInfo titleInfo = titles.get(position);
                titleInfo.isCheck = true;
                type = titleInfo.type;
                // Only the tap is reported here; new goods arrive through setData.
                getListener().onViewChange(100, titleInfo);
                titleAdapter.notifyDataSetChanged();
            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The add button and the item layout are handled here; the clicks that a goods row
                // (GoodsItemView) reports go to GoodsItemActions, as in HomeButFragment.
                if (id == R.id.home_but_add) {
                    //加入购物车
                    Goods goods = goodsList.get(position).goods;
                    // A quantity above 0 opens the add popup, and 0 or less shows an out-of-stock
                    // message.
                    if (goods.getQuantity() > 0) {
                        new GoodsAddPop(getContext(), GoodsAddPop.buildBean(goods)).showPopup();
                    } else {
                        ErrorHandler.showError("暂无库存");
                    }
                } else if (id == R.id.home_but_lyout) {
                    // 跳转到商品详情
                    Goods goods = goodsList.get(position).goods;
                    // An id of 0 is treated as missing goods data, so detail is not opened.
                    if (goods.getId() == 0) {
                        ErrorHandler.showError("未查询到商品信息");
                        return;
                    }
                    GoodsDetailActivity.start(getContext(), goods.getId());
                } else {
                    // Any other child view registered by the row goes to the shared goods actions.
                    GoodsItemActions.onItemClickGoods(getContext(), goodsAdapter, view, goodsList.get(position).goods, position);
                }
            }
        });
    }

    /**
     * Changes the page number only; the rows stay as they are.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Shows a page of goods: the first page replaces the rows, a later one adds to them; more can
     * be loaded while pageNumber is below totalPage.
     */
    public void setData(List<Goods> list, int pageNumber, int totalPage, RefreshLayout refreshLayout) {
        page = pageNumber;
        // For example, setData(list of 10, 1, 3, layout) replaces the rows with those 10 and keeps
        // load-more on, while setData(list, 3, 3, layout) appends to them and turns load-more off.
        if (pageNumber <= 1) {
            goodsList.clear();
        }
        for (Goods goods : list) {
            HomeButListBase row = new HomeButListBase(2);
            row.goods = goods;
            goodsList.add(row);
        }
        // goodsList is the list handed to the adapter's constructor, so the whole list is redrawn
        // after the in-place change.
        goodsAdapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(pageNumber < totalPage);
    }


}
