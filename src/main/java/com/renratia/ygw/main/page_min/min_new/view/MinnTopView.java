/*
 * Header of the page, showing the user name, business name and shop type label, plus entries to
 * settings, messages and account switching, a rebate entry, and a four-column asset grid. zcItems
 * and its adapter are created in initData and attached in initView. setData fills the user texts
 * from an XUserBean, and setFanli shows the rebate amount. setZcData writes asset values into the
 * shared zcItems list by matching each item's menuName, then hands the list back to the adapter.
 */
package com.renratia.ygw.main.page_min.min_new.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.min_bean.AssetsItem;
import com.renratia.ygw.bean.min_bean.INIData;
import com.renratia.ygw.bean.user_bean.AssetsBean;
import com.renratia.ygw.bean.user_bean.XUserBean;
import com.renratia.ygw.main.page_min.msg.MsgActivity;
import com.renratia.ygw.main.page_min.set.SetActivity;
import com.renratia.ygw.main.page_min.switch_user.SwitchActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.List;

import adapter.AssetsAdapter;

import config.AppConfig;

public class MinnTopView extends BaseXViewGroup {


    private TextView switchView;
    private TextView userTypeView;
    private TextView businessView;



    private TextView nameView;
    private ImageView setView;

    private AssetsAdapter zcAdapter;
    /**
     * The same list the adapter was built with; setZcData edits its items in place.
     */
    private List<AssetsItem> zcItems;
    RecyclerView zcRecycler;

    ImageView msgView;

    RelativeLayout fanliLayout;
    TextView fanliView;


    public MinnTopView(Context context) {
        super(context);
    }

    public ImageView getMsgView() {
        return msgView;
    }

    public AssetsAdapter getZcAdapter() {
        return zcAdapter;
    }



    @Override
    public void initData(Context context) {
        super.initData(context);


        zcItems= INIData.getMinZc();
        zcAdapter=new AssetsAdapter(zcItems);
    }

    @Override
    public void initView() {
        super.initView();

        switchView=findViewById(R.id.minn_top_qh);
        userTypeView=findViewById(R.id.minn_top_sf);
        businessView=findViewById(R.id.minn_top_gs);
        nameView=findViewById(R.id.minn_top_name);
        setView=findViewById(R.id.minn_top_set);
        msgView=findViewById(R.id.minn_top_msg);

        zcRecycler=findViewById(R.id.minn_zc_re);

        fanliLayout=findViewById(R.id.minn_fl_lyout);
        fanliView=findViewById(R.id.minn_fl_price);

        zcRecycler.setAdapter(zcAdapter);
        zcRecycler.setLayoutManager(new GridLayoutManager(getContext(),4));
        zcRecycler.setNestedScrollingEnabled(false);

        // rebate type 3 hides the rebate entry
        fanliLayout.setVisibility(AppConfig.getInstance().user_info.rebateType==3?GONE:VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        setView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                SetActivity.start(getContext());
            }
        });

        msgView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                MsgActivity.start(getContext());
            }
        });

        switchView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                SwitchActivity.start(getContext());
            }
        });

        fanliLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                AppUtils.openRebateActivity(getContext());
            }
        });
    }

    public void setData(XUserBean data){
        // A null bean or null user_info leaves the previous texts in place.
        if (data!=null && data.user_info!=null){
            nameView.setText(data.user_info.username);
            businessView.setText(data.user_info.business_name);

            String name = AppUtils.shopTypeName(data.user_info.type);
            userTypeView.setText(name);
            // The label is hidden when shopTypeName gives no name for the type.
            userTypeView.setVisibility(TextUtils.isEmpty(name)?GONE:VISIBLE);
        }

    }

    public void setFanli(String data){
        fanliView.setText(MoneyUtils.formatPrice(data));
    }

    /**
     * data must not be null, because each matching case reads its fields directly.
     */
    public void setZcData(AssetsBean data){


        // Items are matched by display name, and an item whose name matches none of the four cases
        // keeps its old value. Coupon is copied as is, while balance, points and red packets go
        // through trimTrailingZeros.
        for (int i=0;i<zcItems.size();i++){
            String name = zcItems.get(i).menuName;
            switch (name){
                case "余额":
                    zcItems.get(i).value= AppUtils.trimTrailingZeros(data.balance);
                    break;
                case "积分":
                    zcItems.get(i).value=AppUtils.trimTrailingZeros(data.point);
                    break;

                case "优惠券":
                    zcItems.get(i).value=data.coupon;
                    break;

                case "红包":
                    zcItems.get(i).value=AppUtils.trimTrailingZeros(data.hongbao);
                    break;
            }
        }
        // Hands the edited list back to the adapter so the grid shows the new values.
        zcAdapter.setItems(zcItems);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_top;
    }



    public MinnTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MinnTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



}
