/*
 * Supplies the pages of a banner from a list of GoodsMedia. Each page is a bare ImageView built in
 * code, and binding picks which URL to load from the media's type.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.bean.common.GoodsMedia;
import com.renratia.ygw.tools.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The goods detail's media banner: one image per picture, and the cover of the video. The page
 * keeps its own counter view (numLayout) up to date.
 */
public class MediaBannerAdapter extends BannerAdapter<GoodsMedia, MediaBannerAdapter.MediaHolder> {
    /**
     * Kept because the holder views are created in code rather than inflated, and each new
     * ImageView needs a Context.
     */
    private final Context context;

    public MediaBannerAdapter(Context context, LinearLayout numLayout, List<GoodsMedia> mediaList) {
        super(mediaList);
        this.context = context;
    }

    @Override
    public MediaHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // MATCH_PARENT both ways makes each page's view fill the banner. FIT_CENTER then scales
        // the whole picture inside it without cropping.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new MediaHolder(imageView);
    }

    @Override
    public void onBindView(MediaHolder holder, GoodsMedia media, int position, int size) {
        // A type of 1 loads getCover() and any other type loads getUrl(). A media of type 1
        // therefore shows its cover picture, never its own URL.
        ImageLoader.loadGoodsImage(holder.imageView, media.getType() == 1 ? media.getCover() : media.getUrl());
    }

    /**
     * Holds the single ImageView so binding can reach it without a lookup.
     */
    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        MediaHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
