/*
 * Writes one re_diff_price row per LadderPrice, with price and unit combined into a single string
 * by MoneyUtils.formatPriceWithUnit.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.base.LadderPrice;
import com.renratia.ygw.tools.MoneyUtils;

import java.util.List;

/** The tiers of a tiered price, one "￥price/unit" each. */
public class DiffPriceAdapter extends BaseQuickAdapter<LadderPrice, BaseViewHolder> {

    public DiffPriceAdapter(List<LadderPrice> prices) {
        super(R.layout.re_diff_price, prices);
    }

    @Override
    protected void convert(BaseViewHolder holder, LadderPrice item) {
        // The same true flag is passed for every tier, so all rows share one format.
        holder.setText(R.id.diff_price, MoneyUtils.formatPriceWithUnit(item.getPrice(), item.getUnit(), true));
    }
}
