/*
 * Shows the hongbao amount of a product's video and claims it when the user taps the popup.
 * setArgs reads the GoodsLive from Goods.getHongbaoVideo, and initView prints its hongbao_amount.
 * A tap on the layout calls MallDataManager.claimHongbao with the video id and second argument 1.
 * Result 1001 shows a message, 1002 closes the popup, and any other result leaves it open.
 */
package com.renratia.ygw.tools.item.pop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.goods.GoodsLive;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ErrorHandler;

import app.api.MallDataManager;

public class GoodsPlayHongbaoPop extends BaseXPopup {

    private Goods goods;
    private GoodsLive live;
    private FrameLayout layout;
    private ImageView closeButton;
    private TextView priceText;

    public GoodsPlayHongbaoPop(Context context, Object... obs) {
        super(context, 2, obs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_play_hongbao;
    }

    @Override
    protected void initView() {
        super.initView();
        layout = findView(R.id.pop_play_lyout);
        closeButton = findView(R.id.pop_gph_clear);
        priceText = findView(R.id.pop_gph_price);
        priceText.setText(AppUtils.trimTrailingZeros(live.hongbao_amount));
        // Back dismisses the popup but an outside tap does not, so it closes only by back, the
        // close button or a 1002 result.
        setBackDismiss(true);
        setOutsideDismiss(false);
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        try {
            goods = (Goods) args[0];
            // A null goods makes this call throw, and the catch closes the popup.
            live = goods.getHongbaoVideo();
            if (goods == null) {
                closePop();
            }
        } catch (Exception ex) {
            closePop();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        layout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                claimHongbao();
            }
        });
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                closePop();
            }
        });
    }

    public void claimHongbao() {
        // live must be non-null here; it comes from the Goods given to setArgs.
        MallDataManager.getInstance().claimHongbao(live.hongbao_video_id, 1, new ResultCallback() {
            @Override
            public void onResult(int succ, Object... objects) {
                if (succ == 1001) {
                    ErrorHandler.showError("");
                }else if(succ == 1002){
                    closePop();
                }
            }
        });
    }
}
