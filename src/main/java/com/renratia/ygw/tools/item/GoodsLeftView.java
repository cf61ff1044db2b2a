/*
 * Shows one corner badge over a goods image: a discount badge when the goods has a positive ladan
 * discount, otherwise at most one label icon picked from the goods' label codes. Both setData
 * overloads first call updateLabelIcons with an empty list to hide every badge. They then either
 * show the discount badge and stop, or pass the labels to updateLabelIcons, which shows the first
 * matching icon and leaves the rest hidden. The cart overload first turns each cart label's type
 * into a string so it can be matched against the same codes.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.GoodsZkBean;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsLeftView extends BaseXViewGroup {
    private RelativeLayout zkLayout;
    private TextView zkText;
    private ImageView baopinImage;
    private ImageView jiangliImage;
    private ImageView jingpinImage;
    private ImageView labelImage;

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_zk;
    }

    public GoodsLeftView(Context context) {
        super(context);
    }

    public GoodsLeftView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GoodsLeftView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initView() {
        super.initView();
        this.zkLayout = findViewById(R.id.left_goods_zk);
        this.zkText = findViewById(R.id.view_zk_txt);
        this.baopinImage = findViewById(R.id.left_goods_baopin);
        this.jiangliImage = findViewById(R.id.left_goods_jiangli);
        this.jingpinImage = findViewById(R.id.left_goods_jingpin);
        this.labelImage = findViewById(R.id.left_goods_lable);
    }

    /**
     * Everything is hidden first, so a reused row keeps nothing it showed. A positive ladan
     * discount takes precedence: the badge is shown and the labels are never checked. Any
     * exception, such as a null goods or label list, is swallowed.
     */
    public void setData(Goods goods) {
        try {
            updateLabelIcons(new ArrayList<>());
            GoodsZkBean ladanInfo = goods.getLadanInfo();
            if (ladanInfo != null && ladanInfo.discount > 0.0d) {
                // The discount is scaled by 100 before formatting, so a discount of 0.85 is passed
                // as 85.0.
                this.zkText.setText(AppUtils.formatDecimal(ladanInfo.discount * 100.0d));
                this.zkLayout.setVisibility(View.VISIBLE);
                return;
            }
            updateLabelIcons(goods.getLabel());
        } catch (Exception ignored) {
        }
    }

    public void setData(CartGoods goods) {
        try {
            updateLabelIcons(new ArrayList<>());
            List<String> labels = new ArrayList<>();
            if (goods.getGoodsLabels() != null) {
                for (CartGoods.GoodsLabelsBean goodsLabelsBean : goods.getGoodsLabels()) {
                    // Concatenating with an empty string turns the type into its string form, so a
                    // type of 34 becomes "34" and matches the same codes that Goods labels use.
                    labels.add("" + goodsLabelsBean.getType());
                }
            }
            GoodsZkBean ladanInfo = goods.getLadanInfo();
            if (ladanInfo != null && ladanInfo.discount > 0.0d) {
                this.zkText.setText(AppUtils.formatDecimal(ladanInfo.discount * 100.0d));
                this.zkLayout.setVisibility(View.VISIBLE);
                return;
            }
            updateLabelIcons(labels);
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks the codes in a fixed order, 34, 39, 35, then 100, and shows only the first one
     * present; for example, a list holding both "35" and "39" shows the jiangli image. Each early
     * return leaves the other views as they were, which is why callers first hide them with an
     * empty-list call. Only a list with none of the codes reaches the end, which hides the
     * discount badge and all four images.
     */
    private void updateLabelIcons(List<String> labels) {
        if (labels.contains("34")) {
            this.baopinImage.setVisibility(View.VISIBLE);
            return;
        }
        if (labels.contains("39")) {
            this.jiangliImage.setVisibility(View.VISIBLE);
            return;
        }
        if (labels.contains("35")) {
            this.jingpinImage.setVisibility(View.VISIBLE);
            return;
        }
        if (labels.contains("100")) {
            this.labelImage.setVisibility(View.VISIBLE);
            // Code 100 has no fixed drawable; its icon is loaded from a remote image without
            // caching.
            ImageLoader.loadImageNoCache(this.labelImage, "https://image.example/lable.png");
            return;
        }

        this.zkLayout.setVisibility(View.GONE);
        this.baopinImage.setVisibility(View.GONE);
        this.jiangliImage.setVisibility(View.GONE);
        this.jingpinImage.setVisibility(View.GONE);
        this.labelImage.setVisibility(View.GONE);
    }
}
