/*
 * All four fields are set once by the constructor. title has no getter, so only type, url and
 * cover can be read back.
 */
package com.renratia.ygw.bean.common;

/**
 * A picture or video of the goods detail banner: type 1 is a video, 2 a picture.
 */
public class GoodsMedia {
    private int type;
    private String title;
    private String url;
    private String cover;

    public GoodsMedia(int type, String title, String url, String cover) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }
}
