/*
 * Image record with several URL variants plus a type and a relationId. Every field is public and
 * also has a plain getter and setter, so both access paths read and write the same value.
 */
package com.renratia.ygw.bean.base;

public class GoodsImg {

    public String thumbnail;
    public String original;
    public String watermark;
    public String watermarkPicture;
    public String originalPicture;
    public int type;
    public int relationId;

    /**
     * originalPicture and original are separate fields, so setting one leaves the other unchanged.
     */
    public String getOriginalPicture() {
        return originalPicture;
    }

    public void setOriginalPicture(String originalPicture) {
        this.originalPicture = originalPicture;
    }

    /**
     * watermarkPicture is independent of watermark, so each must be set on its own.
     */
    public String getWatermarkPicture() {
        return watermarkPicture;
    }

    public void setWatermarkPicture(String watermarkPicture) {
        this.watermarkPicture = watermarkPicture;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
