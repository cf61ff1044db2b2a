/*
 * Renders one goods item card: name, manufacturer, origin, spec, expiry, prices and stock, plus
 * nested views for tips, tabs, state image, price, label rows and quantity input. PlaceGoods and
 * OrderGoods are first converted to Goods, with their label beans turned into string codes, and
 * then everything goes through bindGoods, which keeps the bound Goods in a field. Taps on the root
 * layout and changes from the state image are forwarded to the view-change listener with codes 101
 * and 109 and that stored Goods. setMode can then hide parts of the card for reduced layouts.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.goods.OrderGoods;
import com.renratia.ygw.bean.goods.PlaceGoods;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;
import log.LogUtil;
import util.BeanUtil;

public class GoodsItemView extends BaseXViewGroup {


    private LinearLayout rootLayout;
    private FrameLayout customContainer;
    private TextView nameText;
    private TextView manufacturerText;
    private TextView originText;
    private TextView specText;
    private TextView expiryText;
    private TextView productionDateText;
    private TextView remainingText;
    private TextView limitText;
    private TextView insuranceText;
    private TextView stockText;
    private TextView afterDiscountText;
    private TextView retailPriceText;

    private GoodsTipsView tipsView;
    private GoodsTabsView tabsView;

    private GoodsStateImgView stateImgView;


    private GoodsPriceView priceView;

    private GoodsButNewView butView;

    private GoodsNumInputView numInputView;

    private ImageView flagImage;

    /**
     * Set by bindGoods and read by both listeners, so a tap before any bind forwards null.
     */
    private Goods goods;

    public GoodsItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        rootLayout = findViewById(R.id.regmn_lyout);
        customContainer = findViewById(R.id.regmn_zdy);
        nameText = findViewById(R.id.regmn_name);
        manufacturerText = findViewById(R.id.regmn_cj);
        originText = findViewById(R.id.regmn_cd);
        specText = findViewById(R.id.regmn_gg);
        expiryText = findViewById(R.id.regmn_xq);
        stockText = findViewById(R.id.regmn_kc);
        insuranceText = findViewById(R.id.regmn_yibao);
        productionDateText = findViewById(R.id.regmn_scrq);
        remainingText = findViewById(R.id.regmn_syu);
        limitText = findViewById(R.id.regmn_pt_xg);
        retailPriceText = findViewById(R.id.regmn_lsj);
        afterDiscountText = findViewById(R.id.regmn_cprice);
        tipsView = findViewById(R.id.regmn_tip_view);
        tabsView = findViewById(R.id.regmn_tabs_view);
        priceView = findViewById(R.id.regmn_price_view);
        stateImgView = findViewById(R.id.regmn_img_view);
        butView = findViewById(R.id.regmn_but_view);
        numInputView = findViewById(R.id.regmn_numpt_view);

        flagImage = findViewById(R.id.goods_kximg);
    }

    @Override
    public void initListener() {
        super.initListener();
        rootLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                getListener().onViewChange(101, goods);
            }
        });
        stateImgView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... obj) {
                getListener().onViewChange(109, goods);
            }
        });
    }

    /**
     * Replaces any earlier custom view; as with any ViewGroup.addView, the view passed in must not
     * already have a parent.
     */
    public void setCustomView(View customView) {
        customContainer.removeAllViews();
        customContainer.addView(customView);
    }

    //使用GoodsLabelsBean属性
    public void setData(PlaceGoods data) {
        Goods goods = BeanUtil.convert(data, Goods.class);
        if (goods != null) {
            // After the bean copy, the picture, price-enabled flag and selling price are
            // overwritten from PlaceGoods: the thumbnail, true, and the price turned to text with
            // String.valueOf.
            goods.setPicture(data.getThumbnail());
            goods.setPriceEnable(true);
            goods.setSellingPrice(String.valueOf(data.getPrice()));
            List<String> lable = new ArrayList<>();
            if (data.getGoodsLabels() != null) {
                for (PlaceGoods.GoodsLabelsBean bean : data.getGoodsLabels()) {
                    // Each label type becomes its decimal string, so type 17 becomes "17", the
                    // form the label rows match against; a null label list leaves an empty list.
                    lable.add("" + bean.getType());
                }
            }
            goods.setLabel(lable);
        }

        // If conversion returned null, the stored goods becomes null and binding stops at the
        // first access to the missing goods, which bindGoods catches and logs.
        bindGoods(goods, null);
    }

    //显示商品详情
    public void bindGoods(Goods data, BaseViewHolder clickHolder) {
        this.goods = data;
        // An exception stops binding at that point and is logged, so views after the failing step
        // keep whatever they showed for the previous item.
        try {
            if (clickHolder != null) {
                // clickHolder is optional. Both setData overloads pass null.
                clickHolder.addOnClickListener(R.id.regmn_lyout, R.id.regmn_play_lyout);
            }

            GoodsViewBinder.bindName(data, nameText);
            // A missing manufacturer, spec or expiry shows placeholder text, while an empty origin
            // is hidden after its text is set.
            manufacturerText.setText(TextUtils.isEmpty(data.getManufacturerName()) ? "暂无" : data.getManufacturerName());
            originText.setText("产地: " + data.getOrigin());
            specText.setText("规格: " + (TextUtils.isEmpty(data.getSpecification()) ? "暂无" : data.getSpecification()));
            expiryText.setText("效期: " + (TextUtils.isEmpty(data.getExpirationDate()) ? "暂无" : data.getExpirationDate()));
            originText.setVisibility(TextUtils.isEmpty(data.getOrigin()) ? View.GONE : View.VISIBLE);
            numInputView.bindGoods(data, clickHolder);

            flagImage.setVisibility(data.isGoodsPackageTag() ? View.VISIBLE : View.GONE);

            tipsView.setData(data);
            stateImgView.setData(data);
            priceView.setData(data);

            tabsView.setTabs(data);

            butView.setData(data);


            // Price, stock, promotion and expiry colour are applied last through GoodsViewBinder,
            // so bindExpirationColor runs after the expiry text is already set.
            GoodsViewBinder.bindMarketPrice(data, retailPriceText);
            GoodsViewBinder.bindStock(data, stockText);
            GoodsViewBinder.bindDiscountPrice(data, afterDiscountText);
            GoodsViewBinder.bindYbPrice(data, insuranceText);
            GoodsViewBinder.bindPromotion(data, limitText, remainingText);
            GoodsViewBinder.bindExpirationColor(data, expiryText);

        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    /**
     * Mode 2 hides the label rows and the quantity input. Mode 3 also hides the after-discount price and
     * price view and zeroes the root margins. Other values do nothing, and nothing here restores
     * hidden views.
     */
    public void setMode(int mode) {
        switch (mode) {
            case 2:
                butView.setVisibility(View.GONE);
                numInputView.setShow(false);
                break;
            case 3:
                butView.setVisibility(View.GONE);
                numInputView.setShow(false);
                afterDiscountText.setVisibility(View.GONE);

                // Requires the root's layout params to be MarginLayoutParams; unlike in bindGoods,
                // this cast is not wrapped in a try.
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                mp.setMargins(0, 0, 0, 0);
                rootLayout.setLayoutParams(mp);
                priceView.setVisibility(View.GONE);
                break;
        }
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(OrderGoods data) {
        Goods goods = BeanUtil.convert(data, Goods.class);
        if (goods != null) {
            // Unlike the PlaceGoods overload, the picture and selling price stay as BeanUtil
            // copied them; only the price flag and the labels are set.
            goods.setPriceEnable(true);
            List<String> lable = new ArrayList<>();
            if (data.getGoodsLabels() != null) {
                for (OrderGoods.GoodsLabelsBean bean : data.getGoodsLabels()) {
                    lable.add("" + bean.getType());
                }
            }
            goods.setLabel(lable);
        }

        bindGoods(goods, null);
    }

    public void setTips(Goods goods) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_item;
    }
}
