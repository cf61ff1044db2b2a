/*
 * Serializable search option holding ids, a name, a URL and a mutable isCheck selection flag.
 */
package com.renratia.ygw.bean.base;

import java.io.Serializable;

public class DiySearchItem implements Serializable {

    public int id;
    public int group_id;
    public String name;
    public String url;
    public int tag_id;

    public boolean isCheck;
}
