package app.commission;

import android.text.TextUtils;
import android.widget.ImageView;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.ywy.TichengBean;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ImageLoader;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommissionAdapter extends BaseQuickAdapter<TichengBean, BaseViewHolder> {
    public CommissionAdapter(List<TichengBean> datas) {
        super(R.layout.re_ticheng_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, TichengBean entity) {
        ImageLoader.loadGoodsImage((ImageView) holder.getView(R.id.re_tic_img), entity.picture);
        holder.setText(R.id.re_tic_title, entity.goods_name);
        holder.setText(R.id.re_tic_cangj, TextUtils.isEmpty(entity.manufacturer_name) ? "暂无" : entity.manufacturer_name);
        holder.setText(R.id.re_tic_guig, !TextUtils.isEmpty(entity.specification) ? entity.specification : "暂无");
        switch (entity.lable) {
            case 0:
                holder.setVisible(R.id.re_tic_one, true);
                holder.setVisible(R.id.re_tic_two, false);
                break;
            case 1:
                holder.setVisible(R.id.re_tic_two, true);
                holder.setVisible(R.id.re_tic_one, false);
                break;
            case 2:
                holder.setVisible(R.id.re_tic_one, true);
                holder.setVisible(R.id.re_tic_two, true);
                break;
            default:
                holder.setVisible(R.id.re_tic_two, false);
                holder.setVisible(R.id.re_tic_one, false);
                break;
        }
        holder.setText(R.id.re_tic_xse, "单品销售额≥￥" + entity.salesamount_baseline);
        holder.setText(R.id.re_tic_ywyb, "业务员:" + entity.salesamount_scale_salesman);
        holder.setText(R.id.re_tic_zgb, "主管:" + entity.salesamount_scale_master);
        holder.setText(R.id.re_tic_ywy, "业务员:" + AppUtils.formatDecimal(entity.commission_number_salesman) + "/盒");
        holder.setText(R.id.re_tic_zg, "主管:" + AppUtils.formatDecimal(entity.commission_number_master) + "/盒");
    }
}
