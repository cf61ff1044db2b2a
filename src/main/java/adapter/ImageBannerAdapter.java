/*
 * Feeds a list of image URLs to a banner, loading each page's picture with
 * ImageLoader.loadBannerImage.
 */
package adapter;

import com.renratia.ygw.tools.ImageLoader;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** A banner page per picture URL. */
public class ImageBannerAdapter extends BannerImageAdapter<String> {

    public ImageBannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        // The holder's imageView is built by BannerImageAdapter; position and size are not needed
        // here.
        ImageLoader.loadBannerImage(holder.imageView, url);
    }
}
