/*
 * Three-column grid of account asset items from INIData.getMinZc, filled by setZcData from an
 * AssetsBean. The item list and adapter are created once in initData and kept. setZcData writes
 * the new values into those same item objects and then hands the list back to the adapter, so the
 * grid keeps its order and only the values change.
 */
package com.renratia.ygw.main.page_min.min.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.min_bean.AssetsItem;
import com.renratia.ygw.bean.min_bean.INIData;
import com.renratia.ygw.bean.user_bean.AssetsBean;

import java.util.List;

import adapter.MinZichanAdapter;

public class MinZichanView extends BaseXViewGroup {
    private RecyclerView zcRecycler;
    private List<AssetsItem> zcItems;
    private MinZichanAdapter zcAdapter;
    public MinZichanAdapter getZcAdapter() {
        return zcAdapter;
    }

    public MinZichanView(Context context) {
        super(context);
    }

    public MinZichanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinZichanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_min_zichan;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        zcItems = INIData.getMinZc();
        zcAdapter = new MinZichanAdapter(zcItems);
    }

    @Override
    public void initView() {
        super.initView();
        zcRecycler = findViewById(R.id.min_zc_re);
        zcRecycler.setAdapter(zcAdapter);
        // Three columns, so four asset items lay out as a row of three and one more below.
        zcRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        zcRecycler.setNestedScrollingEnabled(false);
    }

    // Fills each asset item by its menu name, then refreshes the list
    public void setZcData(AssetsBean zcBean) {
        // Items are matched by their displayed name. An item whose name is none of the four keeps
        // its previous value, and duplicate names each receive the same value.
        for (int i = 0; i < zcItems.size(); i++) {
            switch (zcItems.get(i).menuName) {
                case "余额":
                    zcItems.get(i).value = zcBean.balance;
                    break;
                case "红包":
                    zcItems.get(i).value = zcBean.hongbao;
                    break;
                case "积分":
                    zcItems.get(i).value = zcBean.point;
                    break;
                case "优惠券":
                    // Only the coupon count gets a unit suffix; for example, coupon 3 is shown as
                    // 3张, while the other values are used as they come.
                    zcItems.get(i).value = zcBean.coupon +"张";
                    break;
            }
        }
        // The same edited list is passed back, so the adapter receives the new values without
        // building new items.
        zcAdapter.setItems(zcItems);
    }
}
