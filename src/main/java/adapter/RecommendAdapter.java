/*
 * Shows one re_recommend picture per HomeItem, loaded by ImageLoader.loadImage. The adapter starts
 * with an empty list and receives its data later through setItems.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.common.HomeItem;
import com.renratia.ygw.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The goods detail's recommendations: one image per ad item. */
public class RecommendAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {

    public RecommendAdapter(Context context) {
        super(R.layout.re_recommend, new ArrayList<>());
        // mContext is the base adapter's field; assigning it here gives it a value before any view
        // holder exists.
        mContext = context;
    }

    public void setItems(List<HomeItem> items) {
        // setNewData replaces the list and redraws every row from it.
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeItem item) {
        ImageView image = holder.getView(R.id.recommend_img);
        ImageLoader.loadImage(image, item.img);
    }
}
