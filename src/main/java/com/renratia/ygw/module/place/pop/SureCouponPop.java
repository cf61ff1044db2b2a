/*
 * Shows a popup listing the coupons passed as the first argument, with a line counting them.
 * setArgs reads the list and builds the adapter, and initView attaches that adapter and formats
 * the count, so initView depends on setArgs having run first. The clear button only closes the
 * popup.
 */
package com.renratia.ygw.module.place.pop;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.min_bean.CouponItem;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.List;

import adapter.CouponAdapter;

public class SureCouponPop extends BaseXPopup {
    private ImageView clearButton;
    private RecyclerView recyclerView;
    private List<CouponItem> coupons;
    private TextView numText;
    private CouponAdapter couponAdapter;

    public SureCouponPop(Context context, Object... args) {
        super(context, 1, args);
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        // args[0] is the list of coupons to show; close the popup when there is none
        try {
            // The cast checks only that the argument is a List, not its element type. A missing
            // argument or a value of another type throws and lands in the catch.
            coupons = (List<CouponItem>) args[0];
            if (CollectionUtils.isEmpty(coupons)) {
                closePop();
            }
        } catch (Exception e) {
            closePop();
        }
        // Runs on every path, including after closePop was called above.
        couponAdapter = new CouponAdapter(coupons);
    }

    @Override
    protected void initListener() {
        super.initListener();
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                closePop();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        clearButton = findView(R.id.psu_clear);
        numText = findView(R.id.psu_num);
        recyclerView = findView(R.id.psu_re);
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));

        // The count is wrapped in its own font tag so it shows in a different color from the
        // surrounding text, which shares a second color.
        String jin_color = "<font color='#E62129'>";
        String qe_color = "<font color='#666666'>";
        String pj_color = "</font>";
        // For three coupons the markup reads the first phrase, then 3 in the count color, then the
        // second phrase; Html.fromHtml turns the font tags into color spans.
        String content = qe_color + "共使用" + pj_color
                + jin_color + coupons.size()
                + pj_color + qe_color + "张优惠券" + pj_color + " ";
        numText.setText(Html.fromHtml(content));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_sure_coupon;
    }
}
