/*
 * Binds each ImageItem to one item_image_list row. The title goes to the row's text view, and each
 * drawable id becomes a new full-width ImageView that keeps its aspect ratio. These image views
 * are stacked in the icons container. setData replaces the whole list through the base adapter's
 * setNewData.
 */
package imagelist;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.tools.ImageLoader;

import java.util.List;

/** Groups of bundled images: each group's title over its images, one under another. */
public class ImageListAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    public ImageListAdapter(List<ImageItem> items) {
        super(R.layout.item_image_list, items);
    }

    public void setData(List<ImageItem> items) {
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageItem item) {
        holder.setText(R.id.image_list_title, item.title);
        LinearLayout images = holder.getView(R.id.image_list_icons);
        // Rows are recycled, so the previous item's image views must be removed first; otherwise
        // the images of earlier binds would pile up.
        images.removeAllViews();
        for (int icon : item.icons) {
            ImageView image = new ImageView(images.getContext());
            image.setAdjustViewBounds(true);
            ImageLoader.loadResourceImage(image, icon);
            images.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
