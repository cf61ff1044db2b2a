/*
 * Serializable tab entry with a name, check state, color, size and limits, plus an untyped data
 * payload. Each constructor fills only name plus data or color. Any field it leaves out keeps the
 * Java default of null, false or 0.
 */
package com.renratia.ygw.bean.base;

import java.io.Serializable;

public class XXTabBean implements Serializable {
    public String name;
    public boolean isCheck;
    public int color;
    public int size;
    public int ys_type;
    public int max;
    //数据体，可以传递标签tag
    public Object data;

    public XXTabBean(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public XXTabBean(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public XXTabBean(String name) {
        this.name = name;
    }

    public XXTabBean() {
    }


}
