/*
 * Binds each XiaoliangBean to a re_xiaoliang_item row, writing its goods name and three labelled
 * figures into four text views.
 */
package sales;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.ywy.XiaoliangBean;

import java.util.List;

/** The rows of the salesman's goods-sales statistics (XliangLitsView): goods, sales amount, number sold and buyers. */
public class XliangAdapter extends BaseQuickAdapter<XiaoliangBean, BaseViewHolder> {

    public XliangAdapter(List<XiaoliangBean> data) {
        super(R.layout.re_xiaoliang_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, XiaoliangBean item) {
        holder.setText(R.id.re_xl_name, item.goods_name);
        // The fields are joined to their labels as they are; a null field shows as the text null.
        holder.setText(R.id.re_xl_xse, "销售额:￥" + item.sales_amount);
        holder.setText(R.id.re_xl_num, "累计销售:" + item.sales_number);
        holder.setText(R.id.re_xl_rs, "购买人数:" + item.buyer_number);
    }
}
