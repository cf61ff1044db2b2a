/*
 * Lets a caller set the goods words of the inherited paged list and then reload it from the start.
 */
package com.renratia.ygw.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.main.page_home.home.more.MoreListView;

/** A paged goods list searched by the goods words it is given. */
public class GoodsAutoListView extends MoreListView {

    public GoodsAutoListView(Context context) {
        super(context);
    }

    public GoodsAutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAutoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(GoodsWords goodsWords) {
        // goodsWords is a field inherited from MoreListView and is set before refresh(), so the
        // new load uses the new words.
        this.goodsWords = goodsWords;
        refresh();
    }
}
