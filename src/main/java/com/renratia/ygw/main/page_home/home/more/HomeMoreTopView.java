/*
 * Category grid header that splits a category list into ViewPager pages of 2 rows by 5 columns.
 * Each page is its own RecyclerView. A MagicIndicator line below the pager shows the current page.
 * setDiamondData replaces the categories and rebuilds every page, adapter and navigator. Tapping a
 * cell opens the goods list for that category.
 */
package com.renratia.ygw.main.page_home.home.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.CateBean;
import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.main.page_home.goods_list.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

public class HomeMoreTopView extends BaseXViewGroup {
    public HomeMoreTopView(Context context) {
        super(context);
    }

    private ViewPager pager;
    private MagicIndicator indicator;
    /**
     * Holds the last list given to setDiamondData; buildPages pages through this list rather than
     * the caller's own.
     */
    private List<CateBean> cates;

    @Override
    public void initData(Context context) {
        super.initData(context);
        cates = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_more_yop;
    }

    @Override
    public void initView() {
        super.initView();
        pager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tab_layout);
    }

    public HomeMoreTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMoreTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDiamondData(final List<CateBean> _datas) {

        // A null list only hides the indicator and empties cates; the pages are not rebuilt.
        if (_datas != null) {
            cates.clear();
            cates.addAll(_datas);
            buildPages(cates,2, 5);
            // Ten or fewer categories fit on one 2-by-5 page, so the indicator is shown only from
            // 11 upward.
            if (_datas.size() < 11) {
                indicator.setVisibility(GONE);
            } else {
                indicator.setVisibility(VISIBLE);
            }
        } else {
            indicator.setVisibility(GONE);
            cates.clear();
        }
    }

    private void buildPages(List<CateBean> list, int row, int column) {

        // Rounds the page count up. For example, 23 categories with 10 per page give 2 full pages
        // plus a remainder of 3, so 3 pages; an empty list gives 0.
        int pageCount = list.size() / (row * column);
        if ((list.size() % (row * column)) > 0) {
            pageCount = pageCount + 1;
        }
        int currentSize = row * column;
        ArrayList<RecyclerView> views = new ArrayList<>();
        for (int p = 0; p < pageCount; p++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), column));
            int startIndex = currentSize * p;
            // The last page is cut to the list end: for 23 items, page 2 covers indexes 20 to 22.
            int endIndex = currentSize * (p + 1);
            if (endIndex > list.size()) {
                endIndex = list.size();
            }
            // Copies the slice so that each page's adapter and click handler own their own list,
            // independent of later changes to cates.
            final ArrayList<CateBean> cateBeans = new ArrayList<>(list.subList(startIndex, endIndex));
            CateTopAdapter topAdapter = new CateTopAdapter(cateBeans);
            topAdapter.setNewData(cateBeans);
            recyclerView.setAdapter(topAdapter);

            views.add(recyclerView);


            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is relative to this page, so the lookup uses this page's own slice
                    // and not the full list.
                    CateBean cateBean = cateBeans.get(position);
                    GoodsWords goodsWords = new GoodsWords();
                    goodsWords.cateParentId = cateBean.id;
                    goodsWords.cateName = cateBean.name;
                    goodsWords.cateLevel = cateBean.level;
                    GoodsListActivity.start(getContext(), goodsWords.cateName, goodsWords);
                }
            });
        }
        RecyclerPagerAdapter adapter = new RecyclerPagerAdapter(views);
        pager.setAdapter(adapter);
        int height = UIUtil.dip2px(getContext(), 80.0);
        // Each row is 80dp tall. More than one row's worth of categories (over 5) gets two rows'
        // height, 160dp; otherwise the pager is a single 80dp row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, list.size() > column ? (height * row) : height);
        pager.setLayoutParams(params);
        // Keeps every other page alive off-screen, so the pre-built RecyclerViews are not
        // destroyed while swiping.
        pager.setOffscreenPageLimit(pageCount - 1);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        final int _pageCount = pageCount;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return _pageCount;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);//确切大小
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                // Integer division of 60 by the page count. For example, 2 pages give 30 and 7
                // pages give 8; no pages count as one.
                indicator.setLineWidth(UIUtil.dip2px(context, 60 / Math.max(_pageCount, 1)));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.C1));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return new DummyPagerTitleView(context);//没有title的PagerTitleView
            }
        });
        indicator.setNavigator(commonNavigator);
        // Links indicator and pager so that swiping moves the line; must run after both the
        // navigator and the pager adapter are set.
        ViewPagerHelper.bind(indicator, pager);
    }
}
