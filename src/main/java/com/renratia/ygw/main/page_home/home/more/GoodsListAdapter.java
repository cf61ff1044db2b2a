package com.renratia.ygw.main.page_home.home.more;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.item.GoodsItemView;

import java.util.List;

/**
 * Rows use re_goods_list, which must contain view_goods_item. Binding is done by GoodsItemView
 * together with the holder.
 */
public class GoodsListAdapter extends o2.b_2<Goods, o2.c_2> {

    public GoodsListAdapter(List<Goods> data) {
        super(R.layout.re_goods_list, data);
    }

    @Override
    protected void s(o2.c_2 holder, Goods item) {
        bindGoodsItem(holder, item);
    }

    private void bindGoodsItem(o2.c_2 holder, Goods item) {
        GoodsItemView itemView = holder.e(R.id.view_goods_item);
        itemView.bindGoods(item, holder);
    }
}
