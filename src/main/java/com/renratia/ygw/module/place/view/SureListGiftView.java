/*
 * Shows the order's gift promotions through a GiftAdapter and turns the current choices into
 * GiftPost entries for the caller. The gifts list is shared with the adapter, so selections that
 * SureGiftPop writes onto the gift objects are what getStateList later reads. setData hides the
 * view for an empty input. Otherwise it fills any null gift list and swaps in the new promotions.
 * Codes the adapter raises after a popup change are forwarded to this view's own listener.
 */
package com.renratia.ygw.module.place.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.place_bean.GiftList;
import com.renratia.ygw.bean.place_bean.GiftPost;
import com.renratia.ygw.bean.place_bean.PlaceGift;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ViewChangeListener;
import util.BeanUtil;
import log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SureListGiftView extends BaseXViewGroup {
    public RecyclerView recyclerView;
    public GiftAdapter giftAdapter;
    /**
     * Holds the same list the adapter displays once setData has run; getStateList walks it.
     */
    public List<PlaceGift> gifts;
    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_list;
    }
    public SureListGiftView(Context context) {
        super(context);
    }

    public SureListGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SureListGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 组装每个满赠活动对应的赠品 id 列表：类型 0 取全部赠品，其余只取已选中的赠品
     */
    public List<GiftPost> getStateList(){
        List<GiftPost> postList=new ArrayList<>();
        // One GiftPost per promotion, in list order, even when no gift in it is selected. For
        // example, promotion 7 of type 0 with gifts 3 and 4 gives [3, 4], and promotion 8 of
        // another type with gift 5 selected and gift 6 not gives [5].
        for (int i = 0; i <gifts.size() ; i++) {
            GiftPost post=new GiftPost();
            // The promotion's own id becomes full_combination_id, and the gift ids are collected
            // below.
            post.full_combination_id=gifts.get(i).id;
            if(gifts.get(i).discount_type==0){
                List<Integer>giftList=new ArrayList<>();
                for (GiftList gift:gifts.get(i).gift) {
                    giftList.add(gift.gift_id);
                }
                post.gift_id=giftList;
            }else {
                List<Integer>giftList=new ArrayList<>();
                for (GiftList gift:gifts.get(i).gift) {
                    if(gift.select==1){
                        giftList.add(gift.gift_id);
                    }
                }
                post.gift_id=giftList;
            }
            postList.add(post);
        }
        // Logs the JSON form of the result before returning it.
        LogUtil.log(BeanUtil.toJson(postList));
        return postList;
    }
    @Override
    public void initData(Context context) {
        super.initData(context);
        gifts=new ArrayList<>();
        giftAdapter=new GiftAdapter(gifts);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView=findViewById(R.id.view_gift_re);
        recyclerView.setAdapter(giftAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }
    @Override
    protected void initListener() {
        super.initListener();
        giftAdapter.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... objs) {
                // Passes the adapter's code (100 after a popup change) and arguments up unchanged
                // to the listener registered on this view.
                getListener().onViewChange(code,objs);
            }
        });
    }
    public void setData(List<PlaceGift> gifts) {
        // Returns before replacing gifts, so getStateList keeps reading the list from an earlier
        // call, or the empty one made in initData.
        if(CollectionUtils.isEmpty(gifts)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A promotion may come without its gift list: the rows, the popup and getStateList read an empty one.
        for (PlaceGift gift : gifts) {
            if (gift.gift == null) gift.gift = new ArrayList<>();
        }
        this.gifts=gifts;
        giftAdapter.setNewData(gifts);
    }
}
