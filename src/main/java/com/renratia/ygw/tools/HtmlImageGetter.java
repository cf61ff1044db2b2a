/*
 * Supplies images for HTML rendered into a TextView. getDrawable returns an empty placeholder
 * drawable at once and asks Glide for the bitmap. When it arrives, the bitmap is scaled to fit the
 * view's width and stored in the placeholder. The text is then set again so the new bounds are
 * laid out.
 */
package com.renratia.ygw.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import log.LogUtil;

public class HtmlImageGetter implements Html.ImageGetter {
    TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(textView.getContext())
                .asBitmap()
                .load(ImageLoader.toImageModel(source))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        // post queues the scaling on the view's message queue, so it runs on the
                        // thread that owns the TextView.
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    int w = resource.getWidth();
                                    int h = resource.getHeight();
                                    int width = w;
                                    int height = h;
                                    // Only images wider than the view are shrunk, keeping the
                                    // aspect ratio: a 1200x800 bitmap in a 600-pixel view becomes
                                    // 600x400. If the view has no width yet, the scale fails and
                                    // is logged, and the placeholder stays empty.
                                    if (w > textView.getWidth()){
                                        width = textView.getWidth();
                                        height = width *h/w;
                                    }
                                    urlDrawable.bitmap = Bitmap.createScaledBitmap(resource,width,height,true);
                                    urlDrawable.setBounds(0,0,width,height);
                                    textView.invalidate();
                                    // Setting the same text again makes the TextView lay out the
                                    // HTML once more, so it uses the bounds set just above.
                                    textView.setText(textView.getText());
                                }catch (Exception e){
                                    LogUtil.logError(e);
                                }
                            }
                        });
                    }
        });

        return urlDrawable;
    }

    public class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the bitmap arrives; the placeholder starts with empty bounds.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

}
