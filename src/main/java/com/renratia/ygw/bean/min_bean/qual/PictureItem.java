/*
 * Picture slot whose two address strings start non-null as empty text, while watermark starts
 * null.
 */
package com.renratia.ygw.bean.min_bean.qual;

public class PictureItem {
    public String url = "";
    public String bd_url = "";
    public String watermark;
    public boolean isEdit;

    public PictureItem(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
