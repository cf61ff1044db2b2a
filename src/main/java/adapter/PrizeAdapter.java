/*
 * Binds each RecListBean to one re_rec_prize line describing a bonus tier, and colours the line
 * from the bean's isClick flag.
 */
package adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.rec_bean.RecListBean;
import com.renratia.ygw.tools.AppUtils;

import java.util.List;

/** The recharge bonus tiers: from which amount, what every step gives; the chosen one coloured. */
public class PrizeAdapter extends BaseQuickAdapter<RecListBean, BaseViewHolder> {

    public PrizeAdapter(List<RecListBean> tiers) {
        super(R.layout.re_rec_prize, tiers);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecListBean item) {
        // moneyPass and moneyStep go through AppUtils.formatDecimal, and the bonus part comes from
        // getBonusText(1).
        holder.setText(R.id.rec_prize_text, "充" + AppUtils.formatDecimal(item.moneyPass) + "元起，每"
                + AppUtils.formatDecimal(item.moneyStep) + "元送" + item.getBonusText(1));
        // Colour is set on every bind in both branches, so a recycled row drops the selected
        // colour once its bean's isClick is false. mContext is the base adapter's context.
        holder.setTextColor(R.id.rec_prize_text, ContextCompat.getColor(mContext, item.isClick ? R.color.tab_selected : R.color.tab_normal));
    }
}
