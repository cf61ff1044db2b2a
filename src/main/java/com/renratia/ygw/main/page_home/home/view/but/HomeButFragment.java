/*
 * Fragment with a horizontal row of zone tabs and, under it, a paged goods list for the selected
 * tab that grows by load-more. loadData calls loadZones, which fills the tabs, selects the first
 * one and calls loadGoods. Tapping a tab resets pageNumber to 0 and reloads, and load-more raises
 * pageNumber first. Successful pages go through onGoodsLoaded, which builds rows and replaces or
 * appends them. selectedTitle and pageNumber are shared by these callbacks, and a response for a
 * tab that is no longer selected is dropped.
 */
package com.renratia.ygw.main.page_home.home.view.but;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.HomeBanner;
import com.renratia.ygw.bean.home_bean.HomeButListBase;
import com.renratia.ygw.bean.home_bean.HomeButTitleInfo;
import com.renratia.ygw.bean.home_bean.ZoneBean;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.DensityUtil;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.item.GoodsItemActions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.request.MallApiRequests;
import callback.ApiCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import model.PageData;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class HomeButFragment extends BaseFragment {


    /**
     * Banner entries read from the fragment arguments; they are shown as a banner row only on a
     * first page.
     */
    private List<HomeBanner> recommendPics;

    private RecyclerView goodsRecycler;
    private HomeButAdapter goodsAdapter;
    private List<HomeButListBase> goodsList;

    private RecyclerView titleRecycler;
    private HomeButTitleAdapter titleAdapter;
    private List<HomeButTitleInfo> titles;
    /**
     * Sent with the next request, and replaced by the server's pageNumber after each successful
     * load, or set back after a failed load-more. Reset to 0 whenever a tab is selected.
     */
    private int pageNumber = 0;
    /**
     * The page count reported by the last successful load; load-more is enabled only while
     * pageNumber is below it.
     */
    private int totalPage = 0;

    private SmartRefreshLayout refreshLayout;
    private ClassicsFooter footer;

    /**
     * The tab whose goods are shown; callbacks compare it by identity to discard stale responses.
     */
    private HomeButTitleInfo selectedTitle;

    /**
     * Arguments are supplied through newInstance.
     */
    public HomeButFragment() {
    }

    private void onGoodsLoaded(PageData<Goods> result) {
        try {
            // An empty page shows the empty state and leaves the load-more setting as it was.
            if (CollectionUtils.isEmpty(result.list)) {
                showEmpty();
                return;
            }
            totalPage = result.totalPage;
            pageNumber = result.pageNumber;
            // For example, pageNumber 3 of totalPage 3 turns load-more off, and pageNumber 2 of 3
            // keeps it on.
            if (pageNumber >= totalPage) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            hideEmpty();
            hideLoading();
            List<Goods> pageGoods = result.list;
            // A new list holds only this page's rows, so that addData can append them without
            // repeating earlier pages.
            goodsList = new ArrayList<>();
            // The banner row depends on current_page, while the choice between replace and append
            // below depends on pageNumber.
            if (result.current_page <= 1 && !CollectionUtils.isEmpty(recommendPics)) {
                HomeButListBase homeButListBase = new HomeButListBase(1);
                homeButListBase.recommendPic = recommendPics;
                goodsList.add(homeButListBase);
            }
            for (int i = 0; i < pageGoods.size(); i++) {
                HomeButListBase listBase = new HomeButListBase(2);
                listBase.goods = pageGoods.get(i);
                goodsList.add(listBase);
            }

            // pageNumber 0 or 1 replaces all rows, including the banner, and any higher page is
            // appended to what is shown.
            if (pageNumber <= 1) {
                goodsAdapter.setNewData(goodsList);
            } else {
                goodsAdapter.addData(goodsList);
            }
        } catch (Exception e) {
            // Any exception while building rows, such as a null result, falls back to the empty
            // state.
            showEmpty();
        }
    }

    private void loadZones() {
        MallApiRequests.subscriptList()
                .submit(new ApiCallback<ResponseData<List<ZoneBean>>>() {
                    @Override
                    public void onSuccess(ResponseData<List<ZoneBean>> result) {
                        // Only code 200 rebuilds the tabs; any other code leaves the current tabs
                        // and goods as they are.
                        if (result.getCode() == 200) {
                            // The list is refilled in place because it is the same list given to
                            // titleAdapter in initData.
                            titles.clear();
                            for (int i = 0; i < result.getContent().size(); i++) {
                                ZoneBean info = result.getContent().get(i);
                                titles.add(new HomeButTitleInfo(info.name, info));
                            }
                            // The first tab is selected and its goods are requested before the
                            // adapter is refreshed, so the check mark appears on first draw.
                            if (!CollectionUtils.isEmpty(titles)) {
                                titles.get(0).isCheck = true;
                                pageNumber = 0;
                                selectedTitle = titles.get(0);
                                loadGoods(selectedTitle);
                            }
                            titleAdapter.setNewData(titles);
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        // 加载专区失败，不显示错误提示
                    }
                });
    }

    private void hideEmpty() {
        findView(R.id.but_empty).setVisibility(View.GONE);
    }

    public void hideLoading() {
        findView(R.id.but_loading).setVisibility(View.GONE);
    }

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws.
     */
    public static HomeButFragment newInstance(List<HomeBanner> recommendPic) {

        Bundle args = new Bundle();
        args.putSerializable("recommendPic", (Serializable) recommendPic);
        HomeButFragment fragment = new HomeButFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showEmpty() {
        findView(R.id.but_empty).setVisibility(View.VISIBLE);
        // Tapping the empty state reloads the zones from scratch, which selects the first tab
        // again.
        findView(R.id.but_empty).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                loadZones();
            }
        });
        hideLoading();
    }

    public void showLoading() {
        findView(R.id.but_loading).setVisibility(View.VISIBLE);
    }

    /**
     * Requests the page held in pageNumber for the zone stored in selectedTitle.data, which must
     * be a ZoneBean.
     */
    public void loadGoods(HomeButTitleInfo selectedTitle) {
        ZoneBean info = (ZoneBean) selectedTitle.data;
        MallApiRequests.subscriptDetail(info, pageNumber)
                .submit(new ApiCallback<ResponseData<PageData<Goods>>>() {

                    @Override
                    public void onSuccess(ResponseData<PageData<Goods>> response) {
                        // An answer for a tab no longer selected is dropped.
                        if (selectedTitle != HomeButFragment.this.selectedTitle) {
                            return;
                        }
                        // Stops the footer's load-more animation whether the request succeeded or
                        // failed.
                        refreshLayout.finishLoadMore();
                        if (response.getCode() == 200) {
                            onGoodsLoaded(response.getContent());
                        } else {
                            ErrorHandler.showErrorWithContext(getContext(), response.getMessage());
                            // a failed load-more asks for the same page next time
                            if (pageNumber > 0) {
                                pageNumber -= 1;
                            }
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        if (selectedTitle != HomeButFragment.this.selectedTitle) {
                            return;
                        }
                        refreshLayout.finishLoadMore();
                        ErrorHandler.showErrorMessage(err);
                        // a failed load-more asks for the same page next time; a tab's first page
                        // shows the empty state, which retries
                        if (pageNumber > 0) {
                            pageNumber -= 1;
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    public void setFooter(ClassicsFooter footer) {
        this.footer = footer;
    }

    @Override
    protected void initData(View convertView) {
        super.initData(convertView);
        try {
            // Without arguments recommendPics stays null; a failed read falls back to an empty
            // list, so no banner row is added.
            if (getArguments() != null) {
                recommendPics = (List<HomeBanner>) getArguments().getSerializable("recommendPic");
            }
        } catch (Exception ex) {
            recommendPics = new ArrayList<>();
        }
        // initViews binds these adapters to the lists, so it relies on initData having created
        // them first.
        titles = new ArrayList<>();
        titleAdapter = new HomeButTitleAdapter(titles);
        goodsList = new ArrayList<>();
        goodsAdapter = new HomeButAdapter(goodsList);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The tabs are fetched first, and the goods request follows from the zones callback.
        loadZones();
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tab is unchecked before the tapped one is checked, which keeps exactly one
                // tab selected.
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).isCheck = false;
                }
                HomeButTitleInfo titleInfo = titles.get(position);
                titleInfo.isCheck = true;
                titleAdapter.notifyDataSetChanged();
                selectedTitle = titleInfo;
                showLoading();
                // Each tab starts again from the first page; setting selectedTitle before the
                // request makes responses from the previous tab stale.
                pageNumber = 0;
                loadGoods(selectedTitle);
            }
        });

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                HomeButListBase itemData = goodsAdapter.getData().get(position);
                // Only goods rows are handled, so child clicks from the banner row are ignored.
                if (itemData.itemType != 2) {
                    return;
                }
                Goods goods = itemData.goods;
                GoodsItemActions.onItemClickGoods(getContext(), goodsAdapter, view, goods, position);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // 加载更多数据
                if (selectedTitle != null) {
                    // The number is raised before the request, and both failure paths lower it
                    // again. For example, at page 2 a load-more sends 3, and an error sets it back
                    // to 2.
                    pageNumber += 1;
                    loadGoods(selectedTitle);
                } else {
                    // With no tab selected there is nothing to load, so the footer is released at
                    // once.
                    HomeButFragment.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout = findView(R.id.but_refresh);
        footer = findView(R.id.home_refresh_but);
        titleRecycler = findView(R.id.tjbut_title_re);
        // Load-more starts only once the list overflows the screen, and pull-to-refresh is off.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);

        goodsRecycler = findView(R.id.tjbut_re);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.bindToRecyclerView(goodsRecycler);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A minimum height of a full screen keeps the list tall enough to scroll into load-more.
        goodsRecycler.setMinimumHeight(DensityUtil.getScreenHeight(getActivity()));

        titleRecycler = findView(R.id.tjbut_title_re);
        titleRecycler.setAdapter(titleAdapter);
        titleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        titleRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_but;
    }


}
