/*
 * Shows the detail page for one goods item. The goodsId argument starts five independent requests,
 * and only the detail request drives the load view. On success that request stores a GoodsDetail
 * and renders the banner, prices, insurance and margin rows, the parameter table, stock, the
 * quantity field and the collect state from it. The stored goodsDetail is the state that later
 * clicks share: adding to the cart adds the bought amount to its cart count for the badge, and
 * toggling collect flips its favorite status only after the server accepts. The view tree is
 * inflated, bound and loaded once, and later view creations return the cached rootView. Quantity
 * edits go through PriceCalculator and the PriceTextWatcher built at render time, and addToCart
 * needs that watcher before it sends anything.
 */
package com.renratia.ygw.module.goods.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.base.PageResult;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.GoodsMedia;
import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.bean.common.HomeUnit;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.goods.GoodsDetailDesc;
import com.renratia.ygw.bean.home_bean.GoodsDetail;
import com.renratia.ygw.bean.min_bean.CouponItem;
import com.renratia.ygw.bean.mod_bean.GdelConfigBean;
import com.renratia.ygw.main.page_home.goods_list.GoodsListActivity;
import com.renratia.ygw.main.page_min.signIn.del.SignInDelView;
import com.renratia.ygw.module.goods.pop.ImageFdPop;
import com.renratia.ygw.module.goods.view.GDelHtmlView;
import com.renratia.ygw.module.goods.view.GDelShopLyoutView;
import com.renratia.ygw.module.goods.view.GDelZkView;
import com.renratia.ygw.module.goods.view.GDelZuheView;
import com.renratia.ygw.module.goods.view.GdelCouponView;
import com.renratia.ygw.module.goods.view.GdelDownZiliaoView;
import com.renratia.ygw.module.goods.view.GdelHuodongView;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.DensityUtil;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.ViewChangeListener;
import com.renratia.ygw.tools.PriceTextWatcher;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.item.GoodsPriceView;
import com.renratia.ygw.tools.item.GoodsTabsView;
import com.renratia.ygw.tools.item.GoodsTipsView;
import com.renratia.ygw.tools.item.GoodsViewBinder;
import com.renratia.ygw.ui.activits.CartActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import api.request.MallApiRequests;

import app.pricing.PriceCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.EventReporter;

import callback.ApiCallback;

import adapter.MediaBannerAdapter;
import adapter.DiffPriceAdapter;
import adapter.RecommendAdapter;

import dialog.DialogUtil;

import log.LogUtil;

/**
 * Every field marked BindView is filled by ButterKnife.bind in onCreateView, so none of them may
 * be touched before that call.
 */
public class GoodFragment extends Fragment {
    /**
     * Banner position counter, written as "current/total"; on the third of four media items it
     * reads "3/4".
     */
    @BindView(R.id.view_gdel_num)
    TextView view_gdel_num;

    @BindView(R.id.del_zk)
    GDelZkView del_zk;
    @BindView(R.id.del_down_view)
    GdelDownZiliaoView del_down_view;
    @BindView(R.id.del_zuhe_view)
    GDelZuheView del_zuhe_view;
    @BindView(R.id.del_shop_view)
    GDelShopLyoutView del_shop_view;
    @BindView(R.id.view_sign_del)
    SignInDelView view_sign_del;
    @BindView(R.id.gdel_coupon_view)
    GdelCouponView gdel_coupon_view;
    @BindView(R.id.gdel_huodong_view)
    GdelHuodongView gdel_huodong_view;
    @BindView(R.id.rvRecommend)
    RecyclerView rvRecommend;
    @BindView(R.id.del_web)
    GDelHtmlView del_web;
    @BindView(R.id.gdel_xq_img)
    ImageView gdel_xq_img;
    @BindView(R.id.tv_buy_yibao)
    TextView tv_buy_yibao;
    @BindView(R.id.tv_buy_yibaojc)
    TextView tv_buy_yibaojc;
    @BindView(R.id.goods_price_view)
    GoodsPriceView goods_price_view;
    @BindView(R.id.goods_tab_view)
    GoodsTabsView goods_tab_view;
    @BindView(R.id.regmn_tip_view)
    GoodsTipsView regmn_tip_view;
    @BindView(R.id.tv_price_mli)
    TextView tv_price_mli;

    @BindView(R.id.detailConfigImg)
    ImageView detailConfigImg;
    @BindView(R.id.detailConfigLyout)
    LinearLayout detailConfigLyout;
    @BindView(R.id.detailLyout)
    LinearLayout detailLyout;

    @BindView(R.id.goods_kximg)
    ImageView goods_kximg;
    @BindView(R.id.ll_yibao_lyout)
    LinearLayout ll_yibao_lyout;
    @BindView(R.id.detail_cprice)
    TextView detail_cprice;
    /**
     * Holds the buy controls and is shown only when the goods can be bought; bindDetail swaps it
     * with gdel_no_lyout.
     */
    @BindView(R.id.gdel_ok_lyout)
    FrameLayout gdel_ok_lyout;
    /**
     * Shown instead of the buy controls and carries kx_msg; tapping it may open the dialer, see
     * onViewClicked.
     */
    @BindView(R.id.gdel_no_lyout)
    TextView gdel_no_lyout;
    @BindView(R.id.goods_del_msg)
    TextView goods_del_msg;
    /**
     * Cart count badge, written only by updateCartBadge.
     */
    @BindView(R.id.gdel_ok_num)
    TextView gdel_ok_num;
    @BindView(R.id.ll_lsj_lyout)
    LinearLayout ll_lsj_lyout;
    @BindView(R.id.tlContent)
    TableLayout tlContent;
    @BindView(R.id.gdel_jtj_re)
    RecyclerView gdel_jtj_re;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.gdel_fl_img)
    ImageView gdel_fl_img;
    @BindView(R.id.view_gdel_numlyout)
    LinearLayout view_gdel_numlyout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_buy_cj)
    TextView tv_buy_cj;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.tv_price_shop)
    TextView tvPriceShop;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tvXG)
    TextView tvXG;
    @BindView(R.id.tvbuySpetext)
    TextView tvbuySpetext;
    @BindView(R.id.tvbuyEfftext)
    TextView tvbuyEfftext;
    @BindView(R.id.tvActivitPPtext)
    TextView tvActivitPPtext;
    @BindView(R.id.img_activit_pp)
    ImageView imgActivitPP;
    @BindView(R.id.ll_activit_pp)
    LinearLayout llActivitPP;
    /**
     * Built in initViews over mediaList.
     */
    private MediaBannerAdapter bannerAdapter;
    private DefaultLoadView loadView;
    /**
     * Rebuilt on each render by updateStockAndNumber; addToCart returns early while it is still
     * null, that is, before the first successful detail load has rendered.
     */
    private PriceTextWatcher cartNumHelper;
    private RecommendAdapter recommendAdapter;
    @BindView(R.id.ll_activit_pp_lyout)
    LinearLayout llactivitPPlyout;
    /**
     * Media shown in the banner. renderGoods clears and refills this same list, and both the
     * banner click and the page counter index into it by position, so it must stay in step with
     * the banner's data.
     */
    private List<GoodsMedia> mediaList = new ArrayList<>();
    /**
     * Non-null after the first onCreateView, so later calls return it without inflating, binding
     * or loading again.
     */
    private View rootView;
    /**
     * 1 while a collect request is in flight and 0 otherwise; it blocks a second tap until a
     * callback resets it.
     */
    private int collectPending = 0;
    /**
     * Set in onCreate: -1 when the arguments lack the key, and left at 0 when there are no
     * arguments at all.
     */
    private int goodsId;
    /**
     * Last loaded detail, null until the first successful load; the click handlers dereference it
     * directly.
     */
    private GoodsDetail goodsDetail;
    @BindView(R.id.et_num_in)
    EditText etNumIn;

    /**
     * Must run after initViews, because the refresh callback is registered on loadView, which
     * initViews assigns.
     */
    private void initListeners() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Position indexes mediaList, so item 0 is the video whenever the goods has one.
                GoodsMedia media = mediaList.get(position);
                // Type 1 is the video entry from buildMediaList; only the picture entries (type 2)
                // open the enlarged image popup.
                if (media.getType() != 1) {
                    new ImageFdPop(getContext(), mediaList.get(position).getUrl()).showPopup();
                }
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.log(position);
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, so position 0 shows "1/n".
                view_gdel_num.setText((position + 1) + "/" + mediaList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.log(state);
            }
        });
        // Retrying from the load view re-runs only the detail request; the recommendation,
        // instruction, config and coupon sections keep what they already show.
        loadView.setLoadRefresh(this::onRefresh);
    }

    private void initViews() {
        loadView = rootView.findViewById(R.id.v_load);
        bannerAdapter = new MediaBannerAdapter(getContext(), view_gdel_numlyout, mediaList);
        banner.setAdapter(bannerAdapter);
        // Auto-loop is off, so the 3000 ms loop time has no effect unless looping is switched on.
        banner.isAutoLoop(false);
        banner.setLoopTime(3000);
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(getContext());
        // Recommendations scroll horizontally in a single row.
        recommendLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvRecommend.setLayoutManager(recommendLayoutManager);
        recommendAdapter = new RecommendAdapter(getContext());
        rvRecommend.setAdapter(recommendAdapter);
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        loadGoodsDetail();
    }

    /**
     * Stores the id under "goodsId", which is the key onCreate reads back.
     */
    public static GoodFragment newInstance(int goodsId) {
        Bundle args = new Bundle();
        GoodFragment fragment = new GoodFragment();
        args.putInt("goodsId", goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only request that drives the load view: it shows loading first, then content on code
     * 200, and otherwise an error or a closed page.
     */
    private void loadGoodsDetail() {
        loadView.showLoading();
        MallApiRequests.goodsDetail(goodsId, null, null).submit(new ApiCallback<ResponseData<GoodsDetail>>() {

            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorWithContext(getContext(), "查询失败,请检查网络是否通畅");
                loadView.showError();
            }

            @Override
            public void onSuccess(ResponseData<GoodsDetail> data) {
                // Any code other than 200 counts as a failure even though the call itself
                // succeeded.
                if (data.getCode() == 200) {
                    loadView.showContent();
                    setGoodsDetail(data.getContent());
                } else {
                    ErrorHandler.showErrorWithContext(getContext(), data.getMessage());
                    // While attached, a rejected load closes the hosting activity; when detached,
                    // only the error state is shown.
                    Activity activity = getActivity();
                    if (activity == null) {
                        loadView.showError();
                    } else {
                        activity.finish();
                    }
                }

            }
        });
    }

    /**
     * Fills the price, label, insurance, margin, buyability and sub-view sections from
     * goodsDetail. It is called only from renderGoods, after goodsDetail and context have been
     * checked for null.
     */
    private void bindDetail(Context context) {
        // 基础信息
        tvName.setText(goodsDetail.getName());
        tv_buy_cj.setText("厂家：" + goodsDetail.getManufacturerName());

        // Tiered prices are shown only when the promotion has price_type 1 and at least one tier;
        // otherwise the editable single price view is shown.
        if (goodsDetail.getPromotionInfo() != null && goodsDetail.getPromotionInfo().getPrice_type() == 1 && !CollectionUtils.isEmpty(goodsDetail.getPromotionInfo().getDifferential_price())) {
            // Each tier is stamped with the goods unit before being handed to the adapter, which
            // changes the tier objects held inside goodsDetail.
            for (int i = 0; i < goodsDetail.getPromotionInfo().getDifferential_price().size(); i++) {
                goodsDetail.getPromotionInfo().getDifferential_price().get(i).setUnit(goodsDetail.getUnit());
            }
            gdel_jtj_re.setAdapter(new DiffPriceAdapter(goodsDetail.getPromotionInfo().getDifferential_price()));
            gdel_jtj_re.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            gdel_jtj_re.setVisibility(View.VISIBLE);
            goods_price_view.setVisibility(View.GONE);
        } else {
            // Any exception thrown while filling the price view is caught and ignored, so the rest
            // of the rendering still runs.
            try {
                goods_price_view.setEditable(true);
                goods_price_view.setData(this.goodsDetail);
                goods_price_view.setState(1);
                goods_price_view.setVisibility(View.VISIBLE);
                gdel_jtj_re.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        // When the kx price is not enabled, both price displays are hidden, whichever branch above
        // chose one of them.
        if (!goodsDetail.isKxPriceEnable()) {
            gdel_jtj_re.setVisibility(View.GONE);
            goods_price_view.setVisibility(View.GONE);
        }

        AppUtils.updateLabelVisibility(goodsDetail, gdel_xq_img);

        tvbuySpetext.setText("规格：" + goodsDetail.getSpecification());
        tvbuyEfftext.setText("效期：" + (TextUtils.isEmpty(goodsDetail.getExpirationDate()) ? "无" : goodsDetail.getExpirationDate()));
        // Status 1 colours the expiry line with C1; other statuses leave the colour as it already
        // is.
        if (goodsDetail.getExpirationStatus() == 1) {
            tvbuyEfftext.setTextColor(context.getResources().getColor(R.color.C1));
        }

        // Made visible first so that the default case is the only one that has to hide the icon.
        gdel_fl_img.setVisibility(View.VISIBLE);
        // Only the two listed class strings get an icon; any other value hides it.
        switch (goodsDetail.getHd_class()) {
            case "返利":
                gdel_fl_img.setImageResource(R.drawable.icon_goods_fl);
                break;
            case "普通":
                gdel_fl_img.setImageResource(R.drawable.icon_goods_py);
                break;
            default:
                gdel_fl_img.setVisibility(View.GONE);
                break;
        }

        // The discounted price row appears only when that string is non-empty.
        if (!TextUtils.isEmpty(goodsDetail.getAfter_discount_price())) {
            detail_cprice.setVisibility(View.VISIBLE);
            detail_cprice.setText(MoneyUtils.formatPrice(goodsDetail.getAfter_discount_price()));
        } else {
            detail_cprice.setVisibility(View.GONE);
        }

        // 医保价与医保价差
        if (!TextUtils.isEmpty(goodsDetail.getYbPrice())) {
            ll_yibao_lyout.setVisibility(View.VISIBLE);

            // Each row joins a grey label and a blue value as font-tagged HTML and renders it with
            // Html.fromHtml; the retail and margin rows below follow the same pattern.
            String tp = "<font color='" + "#0890F1" + "'>" + MoneyUtils.formatPrice(goodsDetail.getYbPrice()) + "</font>";
            String text = "<font color='" + "#666666" + "'>" + "医保价：" + "</font>" + tp;
            tv_buy_yibao.setText(Html.fromHtml(text));

            // The insurance price difference comes from AppUtils.getDiscount. Its line is shown
            // only when that value is positive, so 0 or less hides it while the insurance price
            // stays visible.
            double cy = AppUtils.getDiscount(goodsDetail);
            String tp1 = "<font color='" + "#0890F1" + "'>" + MoneyUtils.formatPrice(AppUtils.getDiscount(goodsDetail)) + "</font>";
            String text1 = "<font color='" + "#666666" + "'>" + "医保价差：" + "</font>" + tp1;
            tv_buy_yibaojc.setText(Html.fromHtml(text1));
            tv_buy_yibaojc.setVisibility(cy > 0 ? View.VISIBLE : View.GONE);
        } else {
            ll_yibao_lyout.setVisibility(View.GONE);
        }

        // 零售价与毛利率
        if (!TextUtils.isEmpty(goodsDetail.getMly()) && (!goodsDetail.getMly().equals("0") || !(goodsDetail.getMarketPrice() < 0.01))) {
            ll_lsj_lyout.setVisibility(View.VISIBLE);
            // The retail price line needs a strictly positive market price.
            if (goodsDetail.getMarketPrice() > 0) {
                tvPriceShop.setVisibility(View.VISIBLE);
                String tp = "<font color='" + "#0890F1" + "'>" + MoneyUtils.formatPrice(goodsDetail.getMarketPrice()) + "</font>";
                String text = "<font color='" + "#666666" + "'>" + "零售价：" + "</font>" + tp;
                tvPriceShop.setText(Html.fromHtml(text));
            } else {
                tvPriceShop.setVisibility(View.GONE);
            }

            // The margin is shown exactly as the server text, and only when it is not "0".
            if (!TextUtils.isEmpty(goodsDetail.getMly()) && !goodsDetail.getMly().equals("0")) {
                tv_price_mli.setVisibility(View.VISIBLE);
                String tp = "<font color='" + "#0890F1" + "'>" + goodsDetail.getMly() + "</font>";
                String text = "<font color='" + "#666666" + "'>" + "毛利率：" + "</font>" + tp;
                tv_price_mli.setText(Html.fromHtml(text));
            } else {
                tv_price_mli.setVisibility(View.GONE);
            }

        } else {
            ll_lsj_lyout.setVisibility(View.GONE);
        }

        // 可购买状态控制
        if (goodsDetail.isSpecial_drugs() || !goodsDetail.isKxPriceEnable()) {
            gdel_ok_lyout.setVisibility(View.GONE);
            gdel_no_lyout.setVisibility(View.VISIBLE);
            gdel_no_lyout.setText(goodsDetail.getKx_msg());
        } else {
            gdel_ok_lyout.setVisibility(View.VISIBLE);
            gdel_no_lyout.setVisibility(View.GONE);
        }

        goods_kximg.setVisibility(goodsDetail.isGoodsPackageTag() ? View.VISIBLE : View.GONE);
        del_zk.setData(goodsDetail.getLadanInfo());
        del_zuhe_view.setData(goodsDetail);
        goods_tab_view.fillTabsFromGoods(this.goodsDetail, 12);
        gdel_huodong_view.setData(this.goodsDetail);
        del_shop_view.setData(this.goodsDetail);
        // Any change reported by the shop view reloads the whole detail, which runs renderGoods
        // again.
        del_shop_view.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int msg, Object... objects) {
                loadGoodsDetail();
            }
        });
        // The sign-in view takes the goods id as text.
        view_sign_del.setGoodsId(goodsId + "");
        del_down_view.setData(this.goodsDetail);
        regmn_tip_view.setData(this.goodsDetail);
        regmn_tip_view.setSize(12);
        regmn_tip_view.setTextPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(3));
    }

    /**
     * 绑定商品数据
     */
    private void renderGoods() {
        // getContext() is null when the fragment is not attached, for example when a response
        // arrives after detaching, and rendering then stops at the check below.
        Context context = getContext();
        if (this.goodsDetail == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Any status other than 1 is treated as off shelf. After 300 ms a dialog offers to go
        // back, but rendering below still proceeds, so the page fills in behind the dialog.
        if (this.goodsDetail.getGoodsStatus() != 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.show(getActivity(), "很遗憾，商品已经下架了", "返回", new DialogUtil.DialogListener() {
                        @Override
                        public void onRightClick(DialogInterface dialog) {
                            ((Activity) context).onBackPressed();
                        }

                        @Override
                        public void onLeftClick(DialogInterface dialog) {
                            // The left button only closes the dialog and leaves the user on the
                            // page.
                            dialog.dismiss();
                        }
                    });
                }
            }, 300);
        }

        // 图片绑定
        mediaList.clear();
        // The media list is rebuilt from the detail on every render, so a reload replaces the
        // entries instead of appending to them.
        mediaList.addAll(buildMediaList(this.goodsDetail));
        // The counter resets to the first item; a video plus three pictures gives "1/4".
        view_gdel_num.setText("1/" + mediaList.size());
        banner.setDatas(mediaList);
        banner.start();

        // 基础信息
        bindDetail(context);

        // 库存信息
        updateStockAndNumber(context);

        // 商品参数
        tlContent.removeAllViews();
        // The structured desc_r list is preferred. When it is empty, the code falls back to desc,
        // a list of maps in which every key of every map becomes its own row.
        if (CollectionUtils.isEmpty(goodsDetail.getDesc_r())) {
            for (Map<String, String> item : goodsDetail.getDesc()) {
                for (String key : item.keySet()) {
                    View tableItem = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_attr, tlContent, false);
                    TextView tvKey = tableItem.findViewById(R.id.tv_key);
                    TextView tvVal = tableItem.findViewById(R.id.tv_val);
                    tvKey.setText(key);
                    tvVal.setText(item.get(key));
                    tlContent.addView(tableItem);
                }
            }
        } else {
            for (GoodsDetailDesc desc : this.goodsDetail.getDesc_r()) {
                View tableItem = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_attr, tlContent, false);
                TextView tvKey = tableItem.findViewById(R.id.tv_key);
                TextView tvVal = tableItem.findViewById(R.id.tv_val);
                tvKey.setText(desc.name);
                tvVal.setText(desc.value);
                tlContent.addView(tableItem);
            }
        }

        // After the base rows, extra rows are appended in a fixed order: dosage form, prescription
        // class, insurance type, insurance code, barcode, category, storage and article number.
        // Each row except storage is skipped when its value is empty.
        if (!TextUtils.isEmpty(this.goodsDetail.getDosageForm())) {
            tlContent.addView(createAttrView(new GoodsDetailDesc("产品剂型", this.goodsDetail.getDosageForm())));
        }

        int wftype = this.goodsDetail.getOtc();
        // The starting value is always overwritten by the switch: codes 0 to 4 map to labels, and
        // any other code gives "", which skips the row.
        String value = "其他";
        switch (wftype) {
            case 0:
                value = "非处方药";
                break;
            case 1:
                value = "处方";
                break;
            case 2:
                value = "甲类非处方";
                break;
            case 3:
                value = "乙类非处方";
                break;
            case 4:
                value = "其他";
                break;
            default:
                value = "";
                break;
        }
        if (!TextUtils.isEmpty(value)) {
            tlContent.addView(createAttrView(new GoodsDetailDesc("处方分类", value)));
        }

        int ybtype = this.goodsDetail.getYb_leixin();
        // As above, codes 1 to 6 are labelled and any other code gives "", which skips the
        // insurance type row.
        String ybtypename = "其他";
        switch (ybtype) {
            case 1:
                ybtypename = "甲类";
                break;
            case 2:
                ybtypename = "乙类";
                break;
            case 3:
                ybtypename = "其他";
                break;
            case 4:
                ybtypename = "自费";
                break;
            case 5:
                ybtypename = "甲类门统";
                break;
            case 6:
                ybtypename = "乙类门统";
                break;
            default:
                ybtypename = "";
                break;
        }
        if (!TextUtils.isEmpty(ybtypename)) {
            tlContent.addView(createAttrView(new GoodsDetailDesc("医保类型", ybtypename)));
        }

        if (!TextUtils.isEmpty(goodsDetail.getCountry_code())) {
            tlContent.addView(createAttrView(new GoodsDetailDesc("医保码", goodsDetail.getCountry_code())));
        }

        if (!TextUtils.isEmpty(goodsDetail.getBar_code())) {
            tlContent.addView(createAttrView(new GoodsDetailDesc("商品条码", goodsDetail.getBar_code())));
        }

        if (!TextUtils.isEmpty(goodsDetail.getType())) {
            tlContent.addView(createAttrView(new GoodsDetailDesc("商品分类", goodsDetail.getType())));
        }

        // Reuses value from the prescription switch. Every branch, default included, yields a
        // non-empty label, so the storage row is always added, and unknown codes show the same
        // label as 0.
        switch (goodsDetail.getLow_falg()) {
            case 0:
                value = "常温";
                break;
            case 1:
                value = "冷藏";
                break;
            case 2:
                value = "阴凉";
                break;
            default:
                value = "常温";
                break;
        }
        if (!TextUtils.isEmpty(value)) {
            tlContent.addView(createAttrView(new GoodsDetailDesc("贮存条件", value)));
        }

        if (!TextUtils.isEmpty(goodsDetail.getArticle_number())) {
            tlContent.addView(createAttrView(new GoodsDetailDesc("商品编码", goodsDetail.getArticle_number())));
        }

        // 收藏状态
        updateCollectState(context, this.goodsDetail.getFavoriteStatus());
    }

    /**
     * Builds one key/value row the same way the loops above do, but does not attach it; the caller
     * adds it to tlContent. Passing tlContent with attach false gives the row the table's layout
     * params.
     */
    private View createAttrView(GoodsDetailDesc item) {
        View tableItem = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_detail_attr, tlContent, false);
        TextView tvKey = tableItem.findViewById(R.id.tv_key);
        TextView tvVal = tableItem.findViewById(R.id.tv_val);
        tvKey.setText(item.name);
        tvVal.setText(item.value);
        return tableItem;
    }

    /**
     * Adds a type 1 entry with its cover first, only when hasVideo is 1, and then one type 2 entry
     * per picture using its watermark URL. For example, hasVideo 1 with two pictures gives [video,
     * picture, picture].
     */
    private List<GoodsMedia> buildMediaList(GoodsDetail detail) {
        List<GoodsMedia> list = new ArrayList<>();
        if (detail.getHasVideo() == 1) {
            list.add(new GoodsMedia(1, "", detail.getVideo(), detail.getCover()));
        }
        for (Goods.Img img : detail.getPictures()) {
            list.add(new GoodsMedia(2, "", img.getWatermark(), ""));
        }
        return list;
    }

    /**
     * The after-purchase image section is revealed only when the config returns a non-empty URL.
     * Errors are ignored, so the section keeps its layout visibility.
     */
    private void loadDetailConfig() {
        MallApiRequests.config().submit(new ApiCallback<ResponseData<GdelConfigBean>>() {

            @Override
            public void onSuccess(ResponseData<GdelConfigBean> response) {
                if (!TextUtils.isEmpty(response.getContent().buy_after_imageurl)) {
                    detailConfigLyout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(detailConfigImg, response.getContent().buy_after_imageurl);
                }
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }

    /**
     * The coupons of status 0 are requested. Every failure path passes an empty list, so the coupon view
     * always receives data.
     */
    private void loadCoupons() {
        MallApiRequests.couponHomePage(0).submit(new ApiCallback<ResponseData<PageResult<CouponItem>>>() {

            @Override
            public void onError(ERR err) {
                gdel_coupon_view.setData(new ArrayList<>());
            }

            @Override
            public void onSuccess(ResponseData<PageResult<CouponItem>> data) {
                // Only code 200 passes the server's page data through; every other code is treated
                // like a failure.
                if (data.getCode() == 200) {
                    gdel_coupon_view.setData(data.getContent().getData());
                } else {
                    gdel_coupon_view.setData(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Sends five requests at once with no order between them. Each callback touches only its own
     * views, so they may finish in any order.
     */
    private void loadAll() {
        loadGoodsDetail();
        loadRecommend();
        loadDetailWeb();
        loadDetailConfig();
        loadCoupons();
    }

    /**
     * Also called by the detail callback. It stores the detail, sets the badge from its cart count
     * and then renders. The argument is dereferenced at once, so callers must pass a non-null
     * detail.
     */
    public void setGoodsDetail(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        updateCartBadge(this.goodsDetail.getCartBasketCount());
        renderGoods();
    }

    /**
     * Hides the badge for 0 or less and shows "99+" above 99; otherwise it shows "x" plus the
     * formatted count, so exactly 99 is still shown as a number.
     */
    public void updateCartBadge(double cartNum) {
        if (cartNum > 0) {
            if (cartNum > 99) {
                gdel_ok_num.setText("99+");
            } else {
                gdel_ok_num.setText("x" + AppUtils.formatDecimal(cartNum));
            }
            gdel_ok_num.setVisibility(View.VISIBLE);
        } else {
            gdel_ok_num.setVisibility(View.GONE);
        }
    }

    /**
     * 更新收藏状态
     *
     * @param context context
     * @param status  status
     */
    public void updateCollectState(Context context, int status) {
        // Skipped when detached, since the click path passes getContext(), which can be null.
        if (context == null) {
            return;
        }
        // Only status 1 counts as collected; every other value shows the uncollected icon and
        // label.
        if (status != 1) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_good_detail_uncollect), null, null);
            tvCollect.setText("收藏");
        } else {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_good_detail_collect), null, null);
            tvCollect.setText("已收藏");
        }
    }

    /**
     * 库存更新
     */
    public void updateStockAndNumber(Context context) {
        GoodsViewBinder.bindStock(goodsDetail, tvStock);
        // A purchase limit suffix appears only when Restriction() is 1 and shows the maximum
        // passed through trimTrailingZeros; otherwise the text is cleared.
        if (goodsDetail.Restriction() == 1) {
            tvXG.setText("(限购" + AppUtils.trimTrailingZeros(goodsDetail.getMaximum() + "") + ")");
        } else {
            tvXG.setText("");
        }

        // 购买数量输入框初始化
        etNumIn.setText(PriceCalculator.getMinQuantityText(goodsDetail));
        // A fresh helper is built on each render so that it holds the current detail and message
        // view.
        cartNumHelper = new PriceTextWatcher(context, etNumIn, this.goodsDetail);
        cartNumHelper.setPromotionFromGoods(goodsDetail, goods_del_msg);
        cartNumHelper.recalculate(PriceCalculator.getMinQuantityText(goodsDetail));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsId = bundle.getInt("goodsId", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View work happens only on first creation; later recreations reuse the cached tree with
        // the data it already shows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_detail_goods, container, false);
            // Binding must come before initViews and initListeners, because both use the bound
            // views.
            ButterKnife.bind(this, rootView);
            initViews();
            initListeners();
            loadAll();
        }
        return rootView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released in onDestroy, matching the cached rootView, which lives as long as the
        // fragment.
        view_sign_del.release();
    }

    @OnClick({
            R.id.iv_btn_cut,
            R.id.iv_btn_add,
            R.id.gdel_no_lyout,
            R.id.tv_cart,
            R.id.gdel_ok,
            R.id.ll_activit_pp_lyout
    })
    public void onViewClicked(View view) {
        // Empty or unparseable text leaves 0, and that 0 is passed to the calculator as the
        // current amount.
        double cval = 0;
        switch (view.getId()) {
            case R.id.iv_btn_cut:
                try {
                    cval = Double.parseDouble(etNumIn.getText().toString());
                } catch (Exception e) {
                }
                // The calculator decides the new amount; the field shows its formatted result and
                // the cursor moves to the end.
                PriceCalculator.PriceResult res = PriceCalculator.checkDecrease(getContext(), goodsDetail, cval);
                etNumIn.setText(res.formatAmount());
                etNumIn.setSelection(etNumIn.getText().toString().length());
                break;
            case R.id.iv_btn_add:
                try {
                    cval = Double.parseDouble(etNumIn.getText().toString());
                } catch (Exception e) {
                }
                PriceCalculator.PriceResult res1 = PriceCalculator.checkIncrease(getContext(), goodsDetail, cval);
                etNumIn.setText(res1.formatAmount());
                etNumIn.setSelection(etNumIn.getText().toString().length());
                break;
            case R.id.gdel_no_lyout:
                try {
                    String msg = goodsDetail.getKx_msg();
                    // The greedy pattern drops everything up to and including the last ASCII or
                    // full-width comma, and then all hyphens are removed; for example "text,12-34"
                    // becomes "1234".
                    msg = msg.replaceAll(".*[，,]", "").replaceAll("-", "");
                    // Dials only when what remains is all digits; otherwise the tap does nothing.
                    if (!msg.matches("^\\d+$")) {
                        return;
                    }
                    // 要拨打的电话号码
                    Uri data = Uri.parse("tel:" + msg);
                    // 创建意图
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // 设置给意图设置数据
                    intent.setData(data);
                    // 开启意图
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    // Failures, for example when no app handles the dial intent, are only logged.
                    LogUtil.log(e);
                }
                break;

            case R.id.tv_cart:
                CartActivity.start(getContext());
                break;
            case R.id.gdel_ok:
                addToCart();
                break;
            case R.id.ll_activit_pp_lyout:
                // The brand list needs both a non-empty brand name and a non-zero brand id.
                if (TextUtils.isEmpty(goodsDetail.getBrandName()) || goodsDetail.getBrandId() == 0) {
                    return;
                }
                GoodsWords goodsWords = new GoodsWords();
                goodsWords.brandId = goodsDetail.getBrandId() + "";
                GoodsListActivity.start(getContext(), goodsDetail.getBrandName(), goodsWords);
                break;
        }
    }

    /**
     * 添加到购物车
     */
    public void addToCart() {
        // The text must parse as a number, and the watcher must already exist.
        // PriceCalculator.checkQuantity then normalises the amount, and that normalised amount is
        // sent: with the edited price when the price view reports an edit, or with the cart basket
        // type otherwise.
        double num = 0;
        try {
            num = Double.parseDouble(etNumIn.getText().toString().trim());
        } catch (Exception e) {
            ErrorHandler.showErrorWithContext(getContext(), "请输入正确的购买数量");
            return;
        }
        if (cartNumHelper == null) {
            return;
        }
        // 换算、计算
        PriceCalculator.PriceResult priceResult = PriceCalculator.checkQuantity(getContext(), goodsDetail, num);
        // When normalisation changed the number, the field shows the corrected amount so it
        // matches what will be sent.
        if (priceResult.amount != num) {
            etNumIn.setText(priceResult.formatAmount());
            etNumIn.setSelection(etNumIn.getText().toString().length());
        }
        // Checks the typed number, not the normalised one, so a typed 0 or negative value is
        // rejected after the field has already been corrected.
        if (num <= 0) {
            ErrorHandler.showErrorWithContext(getContext(), "购买数量不能为0");
            return;
        }


        (goods_price_view.isPriceEdited() ? MallApiRequests.addCartWithPrice(goodsDetail.getId(), priceResult.amount, goods_price_view.getXiugaiPrice())
                : MallApiRequests.addCart(goodsDetail.getId(), priceResult.amount, goodsDetail.getCartBasketType())).submit(new ApiCallback<ResponseData<String>>() {

            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorWithContext(getContext(), "加入购物车失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    ErrorHandler.showErrorWithContext(getContext(), "添加成功");
                    EventReporter.send(332133);
                    // Raises the local count by the sent amount, so 2 already in the cart plus 3
                    // gives 5, and updates the badge without reloading.
                    goodsDetail.setCartBasketCount(goodsDetail.getCartBasketCount() + priceResult.amount);
                    updateCartBadge(goodsDetail.getCartBasketCount());
                } else {
                    ErrorHandler.showErrorWithContext(getContext(), data.getMessage());
                }
            }
        });
    }

    /**
     * 收藏
     */
    @OnClick(R.id.tv_collect)
    public void updateChangeCollect() {
        // Ignores taps while a previous collect request has not returned.
        if (collectPending == 1) {
            return;
        }
        collectPending = 1;
        // Updates optimistically: the UI shows the toggled state at once, and the request asks for
        // the same toggled value, while goodsDetail keeps the old status until the server
        // confirms.
        updateCollectState(getContext(), goodsDetail.getFavoriteStatus() == 1 ? 0 : 1);
        MallApiRequests.favoriteGoodsUpdate(goodsId, goodsDetail.getFavoriteStatus() == 1 ? 0 : 1, 1, null).submit(new ApiCallback<ResponseData<String>>() {

            @Override
            public void onError(ERR err) {
                // Restores the UI from the unchanged stored status. The message names the failed
                // action: a stored 1 means un-collecting failed.
                updateCollectState(getContext(), goodsDetail.getFavoriteStatus());
                if (goodsDetail.getFavoriteStatus() == 1) {
                    ErrorHandler.showErrorWithContext(getContext(), "取消收藏失败,请检查网络是否通畅");
                } else {
                    ErrorHandler.showErrorWithContext(getContext(), "收藏失败,请检查网络是否通畅");
                }
                collectPending = 0;
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    // Only here does the stored status flip to match what the UI already shows.
                    goodsDetail.setFavoriteStatus(goodsDetail.getFavoriteStatus() == 1 ? 0 : 1);
                } else {
                    updateCollectState(getContext(), goodsDetail.getFavoriteStatus());
                    ErrorHandler.showErrorWithContext(getContext(), data.getMessage());
                }
                // Reset in both callbacks so that the next tap is accepted.
                collectPending = 0;
            }
        });
    }

    public GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public void loadRecommend() {
        MallApiRequests.goodsDetailAd(goodsId).submit(new ApiCallback<ResponseData<HashMap<String, HomeUnit>>>() {

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> data) {
                if (data.getCode() == 200) {
                    // Only the "detailRecommendFor" unit is read. The section is revealed only
                    // when it has at least one item, and errors leave it as laid out.
                    HomeUnit unit = data.getContent().get("detailRecommendFor");
                    if (unit.getItems().size() > 0) {
                        llRecommend.setVisibility(View.VISIBLE);
                        recommendAdapter.setItems(unit.getItems());
                    }
                }
            }

            @Override
            public void onError(ERR err) {
            }
        });
    }


    public void loadDetailWeb() {
        MallApiRequests.goodsInstruction(goodsId, null).submit(new ApiCallback<ResponseData<String>>() {

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    // The instruction HTML is shown only when the content is neither empty nor a
                    // single space.
                    if (!TextUtils.isEmpty(data.getContent()) && !data.getContent().equals(" ")) {
                        del_web.setHtml(data.getContent());
                        detailLyout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(ERR err) {
            }
        });
    }
}
