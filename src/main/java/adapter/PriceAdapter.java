/*
 * Writes each RecPriceBean's price as text in a re_rec_price cell.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.rec_bean.RecPriceBean;
import com.renratia.ygw.tools.AppUtils;

import java.util.List;

/** The suggested recharge amounts. */
public class PriceAdapter extends BaseQuickAdapter<RecPriceBean, BaseViewHolder> {

    public PriceAdapter(List<RecPriceBean> prices) {
        super(R.layout.re_rec_price, prices);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecPriceBean item) {
        // AppUtils.trimTrailingZeros prepares the number before "元" is appended; the cell shows
        // nothing else.
        holder.setText(R.id.rec_price_text, AppUtils.trimTrailingZeros(item.price) + "元");
    }
}
