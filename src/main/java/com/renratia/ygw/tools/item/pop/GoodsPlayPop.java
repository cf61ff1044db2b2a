/*
 * Plays a product's hongbao video and claims the hongbao once the player reports state 2006.
 * setArgs needs a Goods whose getHongbaoVideo has a non-empty video_url, and it closes the popup
 * otherwise. initView builds the HTML tip, the cover and the player, registers the state listener
 * and starts playback. A claim result of 1001 opens GoodsPlayHongbaoPop for the same goods, clears
 * its hongbao video and tells the listener with code 100; 1002 closes this popup. closePop also
 * stops playback.
 */
package com.renratia.ygw.tools.item.pop;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.goods.GoodsLive;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.tools.SafeClickListener;
import com.hezong.live.tools.OnLiveListener;
import com.hezong.live.view.replay.NewVideoView;

import app.api.MallDataManager;

public class GoodsPlayPop  extends BaseXPopup {

    private Goods goods;
    private GoodsLive live;
    private LinearLayout layout;
    private ImageView closeButton;
    private NewVideoView videoView;
    private TextView tipText;

    public GoodsPlayPop(Context context, Object... obs) {
        super(context, 2, obs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_play;
    }

    @Override
    protected void initView() {
        super.initView();
        tipText = findView(R.id.pop_play_tip);
        layout = findView(R.id.pop_play_lyout);
        closeButton = findView(R.id.pop_play_clear);
        setWidthPercent(layout, 0.8);
        setOutsideDismiss(false);
        // The amount is wrapped in bold coloured markup and rendered through Html.fromHtml between
        // two plainly coloured text pieces.
        String amountHtml = "<b><font color='#FA3227'>" + live.hongbao_amount + "</font></b>";

        // 使用HTML格式设置文本
        String tipHtml = "<font color='#222222'>看视频返</font>" +
                amountHtml +
                "<font color='#222222'>元红包</font>";
        tipText.setText(Html.fromHtml(tipHtml));
        videoView = findView(R.id.pop_play_video);
        ImageLoader.loadGoodsImage(videoView.setFm(), goods.getImg());
        videoView.setVisFM(true);
        videoView.setIsLoop(false);
        videoView.setVisButControl(false);
        videoView.setData(live.video_url);
        videoView.setOnLiveViewChangeListener(new OnLiveListener.OnLiveViewChangeListener() {
            @Override
            public void onLiveCallback(int statebf, Object... objects) {
                if (statebf == 2006) {
                    //领取红包
                    MallDataManager.getInstance().claimHongbao(live.hongbao_video_id, 0, new ResultCallback() {
                        @Override
                        public void onResult(int succ, Object... objects) {
                            if (succ == 1001) {
                                // The new popup is created and shown before setHongbaoVideo(null).
                                // GoodsPlayHongbaoPop.setArgs reads getHongbaoVideo from this same
                                // Goods object.
                                GoodsPlayHongbaoPop hp = new GoodsPlayHongbaoPop(getHostContext(), goods);
                                hp.showPopup();
                                goods.setHongbaoVideo(null);
                                getListener().onViewChange(100);
                            } else if (succ == 1002) {
                                closePop();
                            }
                        }
                    });
                }
            }
        });
        // Playback starts last, after the source and the state listener are in place.
        videoView.play();
    }

    @Override
    public void closePop() {
        // setArgs can call closePop before initView has found videoView, so the null check keeps
        // that path from throwing.
        super.closePop();
        if(videoView != null){
            videoView.clearPlay();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                closePop();
            }
        });
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        try {
            goods = (Goods) args[0];
            live = goods.getHongbaoVideo();
            if (goods == null) {
                closePop();
            }
            // A null live makes this line throw, so the catch closes the popup in that case too.
            if (TextUtils.isEmpty(live.video_url)) {
                closePop();
            }
        } catch (Exception ex) {
            closePop();
        }
    }
}
