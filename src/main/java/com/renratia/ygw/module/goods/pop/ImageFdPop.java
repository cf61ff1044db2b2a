/*
 * Passes the image url unchanged to KfuEwmPop, which does all the work; this class only gives it a
 * goods-detail name.
 */
package com.renratia.ygw.module.goods.pop;

import android.content.Context;

import com.renratia.ygw.main.page_min.min.view.KfuEwmPop;

/** A picture of the goods detail, enlarged: the one-image popup of KfuEwmPop. */
public class ImageFdPop extends KfuEwmPop {
    public ImageFdPop(Context context, String url) {
        super(context, url);
    }
}
