/*
 * Shows the coupon-package offer with an optional ad banner above a package list and a purchase
 * button, and starts payment for the chosen package. loadData fetches at most one ad for the
 * couponPackage position and either shows its image or hides the banner. The list reports its
 * current package through view-change id 100, which sets shopBean and the button's text, colour
 * and enabled state. A click creates an order for shopBean's id and, on code 200, opens the
 * payment panel with the returned order. The list is refreshed on every resume.
 */
package com.renratia.ygw.main.page_min.coupon_shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.view.RatioLayout;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.HomeItem;
import com.renratia.ygw.bean.coupon.CouponShopBean;
import com.renratia.ygw.bean.rec_bean.RecOkBean;
import com.renratia.ygw.main.page_min.coupon_shop.view.CoushopListView;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import model.PageData;

import callback.ResultCallback;

import com.lzy.okgo.model.Response;

import callback.ApiCallback;

import app.api.ApiClient;

import api.request.MallApiRequests;

import log.LogUtil;

/**
 * 券包活动
 */
public class CouponShopActivity extends BaseXActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponShopActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pack_xlist;
    }

    private CoushopListView listView;
    private ImageView imageView;
    private TextView payButton;
    private RatioLayout ratioLayout;
    /**
     * Holds the package last reported by the list; the pay click is ignored while it is null or
     * its id is 0.
     */
    private CouponShopBean shopBean;

    @Override
    protected void onResume() {
        super.onResume();
        listView.refresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitleText("券包活动");

        shopBean = new CouponShopBean();
    }

    @Override
    protected void loadData() {
        super.loadData();

        loadAd();
    }

    @Override
    protected void initListener() {
        super.initListener();

        listView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int viewId, Object... objects){
                // Only view-change id 100 carries a package; other ids are ignored.
                if (viewId == 100) {
                    // An argument of another type, or no argument, throws and is logged, leaving
                    // shopBean and the button unchanged. A null argument sets shopBean to null and
                    // then throws on pay_status, so later clicks are ignored.
                    try {
                        shopBean = (CouponShopBean) objects[0];
                        //调整支付按钮状态
                        if (shopBean.pay_status == 0) {
                            // Reached only for pay_status 0: the button shows 立即抢购 with
                            // recharge_amount formatted by MoneyUtils and takes clicks.
                            payButton.setText("立即抢购 " + MoneyUtils.formatPrice(shopBean.recharge_amount));
                            payButton.setBackgroundColor(Color.parseColor("#FF6829"));
                            payButton.setEnabled(true);
                        } else {
                            // Any nonzero pay_status counts as bought: the button turns grey and
                            // stops taking clicks.
                            payButton.setText("已抢购");
                            payButton.setBackgroundColor(Color.parseColor("#999999"));
                            payButton.setEnabled(false);
                        }
                    } catch (Exception e) {
                        LogUtil.log(e);
                    }
                }
            }
        });
        payButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Skips the order request until a package with a nonzero id has been reported.
                if(shopBean != null && shopBean.id != 0){
                    createOrder(shopBean.id);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        ratioLayout = findViewById(R.id.coupons_list_img_lyout);
        imageView = findViewById(R.id.coupons_list_img);
        payButton = findViewById(R.id.coupons_list_ok);
        listView = findViewById(R.id.coupons_list_view);
    }

    private void loadAd() {
        Map<String, Object> requestParams = new HashMap<>();
        // Page 1 with size 1 asks for at most one ad for the couponPackage position, and only the
        // first item is used.
        requestParams.put("position", "couponPackage");
        requestParams.put("pageNumber", 1);
        requestParams.put("pageSize", 1);
        ApiClient.postWithMap(requestParams, "https://api.example/api/promotion/ad/adIndexByPosition", new ResultCallback<ApiResult<PageData<HomeItem>>>(this){
            @Override
            public void onSuccess(Response<ApiResult<PageData<HomeItem>>> result) {
                // With no ads, the whole banner layout is hidden rather than showing an empty
                // image.
                if(!CollectionUtils.isEmpty(result.body().content.list)){
                    HomeItem homeItem = result.body().content.list.get(0);
                    ImageLoader.loadGoodsImage(imageView, homeItem.img);
                    ratioLayout.setVisibility(View.VISIBLE);
                }else{
                    ratioLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<ApiResult<PageData<HomeItem>>> result) {
                // The base callback's error handling runs first, then the banner is hidden as for
                // an empty result.
                super.onError(result);

                ratioLayout.setVisibility(View.GONE);
            }
        });
    }

    private void createOrder(int packageId) {
        // Both callbacks hide the loading indicator before anything else, so it comes down whether
        // the request fails or succeeds.
        showLoading();
        MallApiRequests.couponPackageOrder(packageId).submit(new ApiCallback<ResponseData<RecOkBean> >() {
            @Override
            public void onError(ERR err) {
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseData<RecOkBean> data) {
                hideLoading();
                if(data.getCode() == 200){
                    // Code 200 hands the new order's id, number and payable amount to the payment
                    // panel, with the same order type 4 used on the order list page. Other codes
                    // show the server message.
                    AppUtils.payWithPanelDialog(CouponShopActivity.this, 4, data.getContent().order_id, data.getContent().order_number, data.getContent().payableAmount, new ArrayList<>());
                }else{
                    ErrorHandler.showError(data.getMessage());
                }
            }
        });
    }
}
