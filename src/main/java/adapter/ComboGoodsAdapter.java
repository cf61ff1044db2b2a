/*
 * Binds each Goods of a combination to a re_combo_goods row. The image is loaded through
 * ImageLoader.loadGoodsImage. Name and selling price are written as text, with the price formatted
 * by MoneyUtils.formatPrice. The adapter adds no click handling of its own.
 */
package adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;

import java.util.List;

/** The goods of a combination promotion: image, name and price each. */
public class ComboGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public ComboGoodsAdapter(List<Goods> goodsList) {
        super(R.layout.re_combo_goods, goodsList);
    }

    @Override
    protected void convert(BaseViewHolder holder, Goods item) {
        ImageView image = holder.getView(R.id.combo_img);
        ImageLoader.loadGoodsImage(image, item.getImg());
        holder.setText(R.id.combo_name, item.getName());
        holder.setText(R.id.combo_price, MoneyUtils.formatPrice(item.getSellingPrice()));
    }
}
