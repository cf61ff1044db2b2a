/*
 * Home-page block that shows a title's goods in an auto-rotating banner, four goods per page, over
 * a background image and a tinted frame. initView hides it at first. setData shows it only when
 * the title carries goods, and hides it again if the data is empty or anything throws. The
 * right-side area and every goods cell open the same special-district route.
 */
package com.renratia.ygw.main.page_home.home.view.baopin_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.home_bean.BannerBpBean;
import com.renratia.ygw.bean.home_bean.HomeXActTitle;
import com.renratia.ygw.bean.home_bean.HomeXGoods;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.DrawableUtil;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.PageRouter;
import com.renratia.ygw.tools.SafeClickListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeBpView extends BaseXViewGroup {
    public Banner banner;
    public LinearLayout rightLayout;
    public ImageView actImage;
    public FrameLayout actBackground;
    /**
     * The most recent data passed to setData; it is kept only after the null and empty checks
     * pass.
     */
    private HomeXActTitle actTitle;

    public HomeBpView(Context context) {
        super(context);
    }

    public HomeBpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_bp;
    }

    private void setBanner(List<HomeXGoods> list) {
        // The chunk size of 4 matches the four grid columns in BannerBpAdapter, so each banner
        // page fills one grid row.
        List<List<HomeXGoods>> sublist = CollectionUtils.partition(list, 4);
        List<BannerBpBean> datas = new ArrayList<>();
        for (int i = 0; i < sublist.size(); i++) {
            datas.add(new BannerBpBean(sublist.get(i)));
        }
        BannerBpAdapter bpAdapter = new BannerBpAdapter(datas);
        // The cast requires the hosting context to be a LifecycleOwner; if it is not, the cast
        // throws, and setData's catch hides the block.
        banner.setAdapter(bpAdapter)
                .addBannerLifecycleObserver((LifecycleOwner) getContext());
        // Pages advance every 5000 ms.
        banner.setLoopTime(5000);
        banner.setIntercept(false);

    }

    @Override
    public void initView() {
        super.initView();
        banner = findViewById(R.id.view_zx_banner);
        rightLayout = findViewById(R.id.view_zx_right);
        actImage = findViewById(R.id.actview_img);
        actBackground = findViewById(R.id.actview_bg);
        // The block stays hidden until setData receives a title with goods.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        rightLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                PageRouter.open(getContext(), 5, "/specialDistrictList?id=29");
            }
        });
    }

    public void setData(HomeXActTitle homeXActTitle) {
        try {
            // A null title or an empty goods list hides the block instead of showing an empty
            // banner.
            if (homeXActTitle == null || CollectionUtils.isEmpty(homeXActTitle.list)) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            actTitle = homeXActTitle;
            setBanner(actTitle.list);

            ImageLoader.loadLargeImage(actImage, actTitle.img_backdrop);
            // The rounded frame drawable is tinted with the title's backdrop colour.
            actBackground.setBackground(DrawableUtil.tintDrawable(getContext(), R.drawable.icon_radius_c7_act_10dp, actTitle.color_backdrop));
        } catch (Exception e) {
            // Any failure, such as a bad colour value or the lifecycle cast, hides the whole block
            // rather than leaving it half filled.
            setVisibility(GONE);
        }
    }
}
