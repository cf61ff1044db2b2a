/*
 * Loads images into ImageViews through Glide, and each method picks its own fallback for empty
 * input: a bundled drawable, the goods default URL from AppConfig, or clearing the view. Most
 * loaders pass the URL through toImageModel, which wraps network addresses in a GlideUrl with a
 * referer header and passes other strings through unchanged. All requests except loadImageCached
 * use the application context from MyApp. Some fix the decoded size with override. The methods are
 * static and keep no state.
 */
package com.renratia.ygw.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renratia.ygw.R;
import com.renratia.ygw.app.MyApp;
import log.LogUtil;
import config.AppConfig;

/**
 * 图片加载工具类
 * 基于Glide实现，提供多种图片加载场景的方法
 * 支持网络图片、本地资源图片、圆角图片等多种加载方式
 * 支持缓存策略、占位符设置和错误图片
 */
public class ImageLoader {

    /**
     * 加载本地资源Bitmap，失败时返回null
     */
    public static Bitmap loadResourceBitmap(int drawableId) {
        try {
            // decodeResource returns null when the drawable cannot be decoded, and the catch also
            // ends in null, so callers must handle a null Bitmap.
            return BitmapFactory.decodeResource(MyApp.getContext().getResources(), drawableId, null);
        } catch (Exception e) {
            LogUtil.log(e);
        }
        return null;
    }

    /**
     * 转换图片模型
     * 根据URL类型返回不同的模型对象：
     * - HTTP/HTTPS/FTP URL：返回GlideUrl对象，包含请求头信息
     * - 本地文件路径：返回原始URL字符串
     *
     * @param url 图片URL或本地路径
     * @return 处理后的图片模型对象，如果url为空则返回null
     */
    public static Object toImageModel(String url) {
        // TextUtils.isEmpty treats null and "" alike, so both give a null model.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // 检查是否是网络图片
        if (isHttpUrl(url)) {
            // 构建带请求头的GlideUrl对象
            return new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("referer", "*.media.example")
                    .build());
        }

        // 本地文件或其他格式直接返回原始URL
        return url;
    }

    /**
     * 检查URL是否为网络地址
     *
     * @param url 待检查的URL
     * @return true表示是HTTP/HTTPS/FTP地址，false表示是本地路径
     */
    private static boolean isHttpUrl(String url) {
        // Each pattern is anchored with ^, so the scheme must open the string; a path that only
        // contains a URL later on is treated as local.
        return url.matches("^https?://.*$") ||
                url.matches("^http?://.*$") ||
                url.matches("^ftp?://.*$");
    }

    /**
     * 加载资源图片
     */
    public static void loadResourceImage(ImageView imageView, int drawableId) {
        // Resource IDs go straight to Glide and do not pass through toImageModel.
        Glide.with(MyApp.getContext())
                .load(drawableId)
                .into(imageView);
    }

    /**
     * 加载Bitmap图片
     */
    public static void loadBitmap(ImageView imageView, Bitmap bitmap) {
        Glide.with(MyApp.getContext())
                .load(bitmap)
                .into(imageView);
    }

    /**
     * 加载商品图片
     * URL为空时使用配置的商品默认图片地址
     */
    public static void loadGoodsImage(ImageView imageView, String goodsDefaultImageurl) {
        // An empty argument falls back to the configured goods default URL; only if that is empty
        // too is the local drawable set.
        if (TextUtils.isEmpty(goodsDefaultImageurl)) {
            goodsDefaultImageurl = AppConfig.getConfig().goods_default_imageurl;
        }

        // 仍为空时显示本地默认图片
        if(TextUtils.isEmpty(goodsDefaultImageurl)){
            imageView.setImageResource(R.drawable.icon_img_default);
        }else{
            if(imageView==null){
                return ;
            }
            // The placeholder shows while the request is running.
            Glide.with(MyApp.getContext())
                    .load(toImageModel(goodsDefaultImageurl))
                    .placeholder(R.drawable.icon_img_default)
                    .into(imageView);
        }

    }

    /**
     * 加载带占位符的图片
     * 通用的图片加载方法，支持自定义占位符和错误图片
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String goodsDefaultImageurl, int res, int err) {
        // This uses the same fallback chain as loadGoodsImage, but an empty result shows the
        // caller's err drawable, which is also the Glide error image.
        if (TextUtils.isEmpty(goodsDefaultImageurl)) {
            goodsDefaultImageurl = AppConfig.getConfig().goods_default_imageurl;
        }

        // 仍为空时显示错误图片
        if(TextUtils.isEmpty(goodsDefaultImageurl)){
            imageView.setImageResource(err);
        }else{
            Glide.with(MyApp.getContext())
                    .load(toImageModel(goodsDefaultImageurl))
                    .placeholder(res)
                    .error(err)
                    .into(imageView);
        }
    }

    /**
     * 加载圆角图片
     * 用于需要圆角效果的图片展示
     */
    public static void loadRoundedImage(ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            // There is no config fallback here: an empty URL shows the banner default drawable and
            // returns.
            imageView.setImageResource(R.drawable.icon_default_banner_adv);
            return;
        }

        // 设置圆角半径
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(MyApp.getContext(), 15)));
        // The corner radius is DensityUtil.dp2px with 15, so it scales with screen density.
        Glide.with(MyApp.getContext())
                .load(toImageModel(imageUrl))
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载轮播图图片
     * 使用轮播图默认图片作为占位符
     */
    public static void loadBannerImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_default_banner_adv);
            return;
        }

        // The banner default drawable also serves as the placeholder while loading.
        Glide.with(MyApp.getContext())
                .load(toImageModel(url))
                .placeholder(R.drawable.icon_default_banner_adv)
                .into(imageView);
    }

    /**
     * 异步加载Bitmap
     */
    public static void loadBitmapAsync(String url, int maxWidth, ViewChangeListener callback) {
        // override with one argument sets both width and height to maxWidth.
        Glide.with(MyApp.getContext())
                .asBitmap()
                .override(maxWidth)
                .load(toImageModel(url))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The listener gets code 100 with the decoded Bitmap; only onResourceReady
                        // is overridden, so a failed load calls nothing.
                        callback.onViewChange(100, resource);
                    }
                });
    }


    /**
     * 加载图片并缓存
     * 使用ALL缓存策略，同时缓存原图和处理后的图片
     */
    public static void loadImageCached(Context context, ImageView imageView, String url,
                                       int placeholderResId, int errorResId) {
        // This request uses the caller's context instead of the application's, so it follows that
        // context's lifecycle.
        Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 全缓存策略
                .placeholder(placeholderResId)
                .error(errorResId)
                .load(toImageModel(url))
                .into(imageView);
    }

    /**
     * 加载网络图片
     */
    public static void loadImage(ImageView imageView, String imageUrl) {
        // There is no empty check and no fallback image here; a null model from toImageModel goes
        // straight to Glide.
        Glide.with(MyApp.getContext())
                .load(toImageModel(imageUrl))
                .into(imageView);
    }

    /**
     * 加载图片，占位和出错时显示默认图片
     */
    public static void loadImageDefault(ImageView imageView, String imageUrl) {
        // The same drawable serves as placeholder and error image, and empty input still goes
        // through the config fallback in loadImageWithPlaceholder.
        loadImageWithPlaceholder(imageView, imageUrl, R.drawable.icon_img_default, R.drawable.icon_img_default);
    }

    /**
     * 加载图片但不使用磁盘缓存
     * 使用NONE磁盘缓存策略
     */
    public static void loadImageNoCache(ImageView imageView, String imageUrl) {
        // Only the disk cache is skipped; Glide's memory cache still applies.
        Glide.with(MyApp.getContext())
                .load(toImageModel(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 加载商品图片（空URL时跳过）
     * 当URL与默认图片地址都为空时不进行任何操作
     */
    public static void loadGoodsImageSkipEmpty(ImageView imageView, String goodsDefaultImageurl) {
        // This uses the same fallback as loadGoodsImage, but when both URLs are empty the view is
        // left as it was.
        if (TextUtils.isEmpty(goodsDefaultImageurl)) {
            goodsDefaultImageurl = AppConfig.getConfig().goods_default_imageurl;
        }

        // 仍为空时不加载
        if(TextUtils.isEmpty(goodsDefaultImageurl)){

        }else{
            Glide.with(MyApp.getContext())
                    .load(toImageModel(goodsDefaultImageurl))
                    .placeholder(R.drawable.icon_img_default)
                    .into(imageView);
        }
    }

    /**
     * 加载图片或清除（空URL时）
     * 当URL为空时清除ImageView中的图片，否则直接按原始URL加载新图片
     */
    public static void loadImageOrClear(ImageView imageView, String url){
        // clear cancels any pending Glide request for this view and empties it, so a reused view
        // does not show an older image.
        if (TextUtils.isEmpty(url)) {
            Glide.with(MyApp.getContext())
                    .clear(imageView);
            return ;
        }
        // The raw string goes to Glide without toImageModel, so network loads from this method
        // carry no referer header.
        Glide.with(MyApp.getContext())
                .load(url)
                .into(imageView);
    }
    /**
     * 加载资质图片
     * 当URL为空时显示添加图标
     */
    public static void loadQualificationImage(ImageView imageView, String value){
        if (TextUtils.isEmpty(value)) {
            // An empty value shows the icon_qualification_add drawable and skips Glide.
            imageView.setImageResource(R.drawable.icon_qualification_add);
            return ;
        }
        Glide.with(MyApp.getContext())
                .load(toImageModel(value))
                .into(imageView);
    }
    /**
     * 加载带空状态图标的图片
     * 当URL为空时显示通用空状态图标
     */
    public static void loadImageWithEmptyIcon(ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            // icon_ctempty is used both for empty input and as the placeholder during loading.
            imageView.setImageResource(R.drawable.icon_ctempty);
            return ;
        }
        Glide.with(MyApp.getContext())
                .load(toImageModel(imageUrl))
                .placeholder(R.drawable.icon_ctempty)
                .into(imageView);
    }
    /**
     * 加载缩略图
     * 限制尺寸为150
     */
    public static void loadThumbnail(ImageView imageView, String goodsDefaultImageurl) {
        if (TextUtils.isEmpty(goodsDefaultImageurl)) {
            goodsDefaultImageurl = AppConfig.getConfig().goods_default_imageurl;
        }

        // 仍为空时显示本地默认图片
        if(TextUtils.isEmpty(goodsDefaultImageurl)){
            imageView.setImageResource(R.drawable.icon_img_default);
        }else{
            // The fallback chain is the same as in loadGoodsImage; override(150) has Glide size
            // the image to 150 by 150 pixels.
            Glide.with(MyApp.getContext())
                    .load(toImageModel(goodsDefaultImageurl))
                    .override(150)  // 限制图片尺寸
                    .placeholder(R.drawable.icon_img_default)
                    .into(imageView);
        }
    }
    /**
     * 加载中等尺寸图片
     * 限制尺寸为350
     */
    public static void loadMediumImage(ImageView imageView, String goodsDefaultImageurl) {
        if (TextUtils.isEmpty(goodsDefaultImageurl)) {
            goodsDefaultImageurl = AppConfig.getConfig().goods_default_imageurl;
        }

        // 仍为空时显示本地默认图片
        if(TextUtils.isEmpty(goodsDefaultImageurl)){
            imageView.setImageResource(R.drawable.icon_img_default);
        }else{
            // This is the same as loadThumbnail except that the size is 350.
            Glide.with(MyApp.getContext())
                    .load(toImageModel(goodsDefaultImageurl))
                    .override(350)  // 限制图片尺寸
                    .placeholder(R.drawable.icon_img_default)
                    .into(imageView);
        }
    }
    /**
     * 加载图片或清除视图
     * 当URL为空时清除ImageView
     */
    public static void loadImageClearOnEmpty(ImageView imageView, String url) {
        // This behaves like loadImageOrClear except that the URL passes through toImageModel, so
        // network URLs get the referer header.
        if (TextUtils.isEmpty(url)) {
            Glide.with(MyApp.getContext())
                    .clear(imageView);
            return ;
        }
        Glide.with(MyApp.getContext())
                .load(toImageModel(url))
                .into(imageView);
    }

    /**
     * 加载图片或资源图片
     * 当URL为空时使用提供的资源ID显示图片
     */
    public static void loadImageOrResource(ImageView imageView, String imageUrl, int res) {
        // A null view returns before both the resource fallback and the Glide request.
        if (imageView == null) {
            return ;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            // The resource is also loaded through Glide, by way of loadResourceImage.
            loadResourceImage(imageView,res);
            return ;
        }

        Glide.with(MyApp.getContext())
                .load(toImageModel(imageUrl))
                .into(imageView);
    }

    /**
     * 加载缩放后的图片
     * 限制尺寸为350，当URL为空时清除ImageView
     */
    public static void loadScaledImage(ImageView imageView, String url) {
        // Empty input clears the view as in loadImageClearOnEmpty; otherwise the image is sized to
        // 350 by 350.
        if (TextUtils.isEmpty(url)) {
            Glide.with(MyApp.getContext())
                    .clear(imageView);
            return ;
        }
        Glide.with(MyApp.getContext())
                .load(toImageModel(url))
                .override(350)
                .into(imageView);
    }

    /**
     * 加载大尺寸图片
     * 限制尺寸为750，当URL为空时清除ImageView
     */
    public static void loadLargeImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(MyApp.getContext())
                    .clear(imageView);
            return ;
        }
        // 750 is the largest fixed override size in this class.
        Glide.with(MyApp.getContext())
                .load(toImageModel(url))
                .override(750)  // 限制图片尺寸
                .into(imageView);
    }
}
