/*
 * Shows a cart-add control for one goods item: either a cart icon with a quantity badge or a "go"
 * text, chosen from a PopAddBean. setData is the single entry point, and the Goods overload
 * converts to PopAddBean first. The whole view is hidden when setShow(false) was called earlier or
 * the item is flagged special_drugs, so setShow must come before setData to take effect.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.AppUtils;

import log.LogUtil;
import util.BeanUtil;

public class GoodsAddView extends BaseXViewGroup {


    private FrameLayout layoutContainer;
    private ImageView cartImage;
    private TextView cartNumText;
    private TextView goText;
    private PopAddBean data;
    private boolean show = true;

    public GoodsAddView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        layoutContainer = findViewById(R.id.view_gadd_lyout);
        cartImage = findViewById(R.id.view_gadd_cart);
        cartNumText = findViewById(R.id.view_gadd_num);
        goText = findViewById(R.id.view_gadd_go);
    }

    @Override
    public void initListener() {
        super.initListener();
    }





    /**
     * Casts the container's params to FrameLayout.LayoutParams; if the lookup or cast fails, the
     * error is logged and the size stays unchanged.
     */
    public void setLayoutSize(int width, int height) {
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            layoutContainer.setLayoutParams(params);
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    public void setCartImg(boolean in) {
        if (in) {
            cartImage.setImageResource(R.drawable.icon_home_shop);
        } else {
            cartImage.setImageResource(R.drawable.icon_home_shop_un);
        }
    }

    public void setCartNum(double cartNum) {
        // Example: 150 shows "99+", and 3 shows "x" followed by the formatted 3; zero or negative
        // hides the badge.
        if (cartNum > 0) {
            if (cartNum > 99) {
                cartNumText.setText("99+");
            } else {
                cartNumText.setText("x" + AppUtils.formatDecimal(cartNum));
            }
            cartNumText.setVisibility(View.VISIBLE);
        } else {
            cartNumText.setVisibility(View.GONE);
        }
    }

    public void setData(PopAddBean data) {
        this.data = data;
        if (show && !data.special_drugs) {
            setVisibility(View.VISIBLE);
            if (data.ac_type != 0) {
                cartImage.setVisibility(View.GONE);
                cartNumText.setVisibility(View.GONE);
                goText.setVisibility(View.VISIBLE);
            } else {
                cartImage.setVisibility(View.VISIBLE);
                cartNumText.setVisibility(View.VISIBLE);
                goText.setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
        // Runs after the visibility switch above, so a count of 0 or any nonzero ac_type hides the
        // badge again, even in the cart-icon branch that just made it visible.
        setCartNum(data.ac_type != 0 ? 0 : data.cartBasketCount);
        // The filled cart image shows when quantity > 0, and the unfilled one otherwise.
        setCartImg(data.quantity > 0 ? true : false);

    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public GoodsAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Goods data) {
        setData(BeanUtil.convert(data, PopAddBean.class));

    }



    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_add;
    }
}
