/*
 * Upload image slot holding a flag and a path; each constructor sets only one, and imgPath starts
 * empty so the flag and no-argument constructors leave it non-null.
 */
package com.renratia.ygw.bean.mod_bean;

public class UpImgsBean {
    public boolean type = false;
    public String imgPath = "";

    public UpImgsBean(boolean type) {
        this.type = type;
    }

    public UpImgsBean(String imgPath) {
        this.imgPath = imgPath;
    }

    public UpImgsBean() {
        this.imgPath = "";
    }
}
