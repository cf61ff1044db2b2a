/*
 * Shows the recommend page of the home screen: section views filled from one NewHomeItem, a red
 * packet overlay, and a paged goods list inside a SmartRefreshLayout. The host HomeFragment hands
 * in the data through setHomeItem; if the views don't exist yet, the item is kept and loadData
 * shows it later. Showing an item also reloads the goods from the first page. A pull to refresh
 * asks the host to load the whole home page again, and load more fetches the next goods page; the
 * host's callback and loadRecommendGoods both end with finishRefresh.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.bean.common.HomeUnit;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.NewHomeItem;
import model.PageData;
import com.renratia.ygw.main.page_home.home.quee.HomeNewMarqueeView;
import com.renratia.ygw.main.page_home.home.more.HomeMoreTopView;
import com.renratia.ygw.main.page_home.home.view.HomeBannerView;
import com.renratia.ygw.main.page_home.home.view.HomeBrandView;
import com.renratia.ygw.main.page_home.home.view.HomePromView;
import com.renratia.ygw.main.page_home.home.view.HomeWdowView;
import com.renratia.ygw.main.page_home.home.view.act_list.HomeActListView;
import com.renratia.ygw.main.page_home.home.view.baopin_list.HomeBpView;
import com.renratia.ygw.main.page_home.home.view.but.HomeButGoodsListView;
import com.renratia.ygw.main.page_home.home.view.ms_list.HomeMsView;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import callback.ResultCallback;
import com.lzy.okgo.model.Response;
import model.ApiResult;

public class HomeNewFragment extends BaseFragment {

    private HomeBannerView bannerView;//轮播
    private HomeNewMarqueeView marqueeView;//文字轮播
    private HomeMoreTopView shortcutView;//快速入口
    private HomeWdowView windowView;//窗口

    private HomeMsView msView;//秒杀
    private HomeActListView actListView;//活动区域

    private HomePromView promView;//促销活动
    private HomeBrandView brandView;//品牌形象

    private HomeButGoodsListView butListView;

    private HomeBpView fcView;//疯抢


    private SmartRefreshLayout refreshLayout;

    /**
     * Set through bind. Without it a pull to refresh does nothing.
     */
    private HomeFragment homeFragment;

    private RelativeLayout redPacketLayout;
    private ImageView redPacketCloseView, redPacketImageView;

    /**
     * Latest data from the host, kept so that loadData can show it if it arrived before the views
     * were created.
     */
    private NewHomeItem homeItem;

    /** The HomeFragment that hosts this page, which loads the home page again on a pull to refresh. */
    public void bind(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /** Shows the home page's sections, once the views exist, and its goods from the first page. */
    public void setHomeItem(NewHomeItem homeItem) {
        this.homeItem = homeItem;
        // bannerView is non-null only after initViews, so this check tells whether the section
        // views can be filled yet.
        if (bannerView != null) {
            showHomeItem();
        }
    }

    /** Loads the recommended goods again from the first page, once the views exist. */
    public void reload() {
        if (butListView != null) {
            butListView.setPage(0);
            loadRecommendGoods();
        }
    }

    /**
     * Each section view gets its own part of the item, and the goods list is then reloaded from
     * the first page through reload.
     */
    private void showHomeItem() {
        bannerView.setData(homeItem.indexBanner);
        marqueeView.setData(homeItem.indexNotice);
        shortcutView.setDiamondData(homeItem.indexCategory);
        windowView.setData(homeItem.indexWindow);
        msView.setData(homeItem.indexSeckill);
        actListView.setData(homeItem.indexActivity);
        promView.setData(homeItem.indexPromotion);
        brandView.setData(homeItem.indexBrand);
        fcView.setData(homeItem.indexHot);
        // The red packet shows while the server offers the user one.
        HomeUnit redPacket = homeItem.indexHongbao;
        // Counts as offered only when the unit exists and has at least one item, and only the
        // first item's image is shown.
        boolean offered = redPacket != null && !CollectionUtils.isEmpty(redPacket.getItems());
        redPacketLayout.setVisibility(offered ? View.VISIBLE : View.GONE);
        if (offered) {
            ImageLoader.loadImage(redPacketImageView, redPacket.getItems().get(0).img);
        }
        reload();
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (homeItem != null) {
            showHomeItem();
        }
    }

    /**
     * The loading indicator stays up until onFinish. Success shows a fixed toast, and failure
     * shows the server's message.
     */
    private void receiveRedPacket() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("client_type",0);
        ApiClient.getWithParams(params, "https://shop.example/api/promotion/coupon/receiveHongbao", new ResultCallback<ApiResult<String>>(getContext()) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onResultSuccess(Response<ApiResult<String>> response) {
                ToastUtil.show("红包领取成功");
            }

            @Override
            public void onResultFail(Response<ApiResult<String>> response) {
                ToastUtil.show(response.body().message);
            }
        });
    }

    /**
     * Requests the page after butListView's current one, 30 goods at a time; after setPage(0) it
     * asks for page 1. The server's pageNumber and totalPage are passed to butListView along with
     * refreshLayout.
     */
    public void loadRecommendGoods() {
        Map<String, Object> params = new HashMap<>();
        params.put("position", "indexRecommendFor");
        params.put("pageNumber", butListView.getPage() + 1);
        params.put("pageSize", 30);

        ApiClient.postWithMap(params, "https://shop.example/api/promotion/ad/adIndexByPosition", new ResultCallback<ApiResult<PageData<Goods>>>(getContext()) {
            @Override
            public void onFinish() {
                finishRefresh();
            }

            @Override
            public void onSuccess(Response<ApiResult<PageData<Goods>>> response) {
                butListView.setData(response.body().content.list,
                        response.body().content.pageNumber,
                        response.body().content.totalPage,
                        refreshLayout);
            }
        });
    }

    /**
     * The null check covers a call from the host before initViews. It ends both the load-more and
     * the refresh indicators, since either one may be running.
     */
    public void finishRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

    }

    @Override
    protected void initListener() {
        super.initListener();

        // Closing only hides the overlay, while tapping the image hides it and also claims the red
        // packet.
        redPacketCloseView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
            }
        });
        redPacketImageView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
                receiveRedPacket();
            }
        });
        // The goods page is reset first, so the goods reload that follows the host's new data
        // starts again at page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (homeFragment != null) {
                    butListView.setPage(0);
                    homeFragment.loadHomeData();

                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecommendGoods();
            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();

        refreshLayout = findView(R.id.home_new_refresh);
        // Load more starts switched off, so the load-more listener below only fires after it has
        // been enabled.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        bannerView = findView(R.id.home_banner_view);

        marqueeView = findView(R.id.home_quee_view);

        shortcutView = findView(R.id.home_short_view);

        windowView = findView(R.id.home_wdow_view);

        msView = findView(R.id.home_ms_view);

        actListView = findView(R.id.home_actl_view);

        promView = findView(R.id.home_prom_view);

        brandView = findView(R.id.home_brand_view);

        butListView = findView(R.id.home_butlist_view);

        fcView = findView(R.id.home_fc_view);

        redPacketLayout = findView(R.id.home_hb_lyout);

        redPacketCloseView = findView(R.id.home_hb_clear);

        redPacketImageView = findView(R.id.home_hb_img);

    }

    @Override
    protected int getLayoutId() {
        // Layout with the refresh layout, the section views, the goods list and the red packet
        // overlay.
        return R.layout.frgament_home_new;
    }

}
