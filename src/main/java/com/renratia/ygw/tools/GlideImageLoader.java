/*
 * Implements ImageLoadEngine by converting each path with ImageLoader.toImageModel and loading it
 * through Glide into the given ImageView. Only loadThumbnail sets a placeholder drawable.
 * loadSizedImage does not use its size arguments, and the pause and resume hooks have empty
 * bodies. One shared instance is served through getInstance.
 */
package com.renratia.ygw.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renratia.ygw.R;

import engine.ImageLoadEngine;

public class GlideImageLoader implements ImageLoadEngine {

    private static GlideImageLoader instance;

    private GlideImageLoader() {

    }

    /**
     * Created lazily on first use; the null check is repeated inside the class lock so concurrent
     * first callers build only one instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(ImageLoader.toImageModel(path)).into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, String path, ImageView imageView) {
        Glide.with(context).load(ImageLoader.toImageModel(path)).placeholder(R.drawable.deft_empty_default).into(imageView);
    }

    @Override
    public void loadCover(Context context, String path, ImageView imageView) {
        Glide.with(context).load(ImageLoader.toImageModel(path)).into(imageView);
    }

    @Override
    public void loadSizedImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        Glide.with(context).load(ImageLoader.toImageModel(url)).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
    }

    @Override
    public void resumeRequests(Context context) {
    }
}
