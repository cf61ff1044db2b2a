/*
 * Binds goods rows by passing each Goods and its holder to the GoodsItemView inside the row
 * layout. Both list views in this package use this adapter, and their item child clicks are
 * handled by the screens that own them.
 */
package com.renratia.ygw.main.page_home.home.more;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.item.GoodsItemView;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public GoodsListAdapter(List<Goods> data) {
        super(R.layout.re_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Goods item) {
        bindGoodsItem(holder, item);
    }

    private void bindGoodsItem(BaseViewHolder holder, Goods item) {
        GoodsItemView itemView = holder.getView(R.id.view_goods_item);
        itemView.bindGoods(item, holder);
    }
}
