package app.livelist;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.live_bean.LiveListBean;
import com.renratia.ygw.main.page_home.live_list.view.LiveShopView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveListAdapter extends BaseQuickAdapter<LiveListBean, BaseViewHolder> {
    public LiveListAdapter(List<LiveListBean> datas) {
        super(R.layout.re_listx_live, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListBean liveListBean) {
        holder.setText(R.id.re_shop_title, liveListBean.name);
        holder.setText(R.id.re_shop_msg, liveListBean.describe);
        LiveShopView shopView = holder.getView(R.id.re_shop_view);
        shopView.setGoods(liveListBean.goods_info, false);

    }
}
