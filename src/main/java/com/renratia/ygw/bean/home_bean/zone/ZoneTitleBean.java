/*
 * Serializable, so it can be put whole into an Intent or Bundle; url holds the zone kind, not an
 * address.
 */
package com.renratia.ygw.bean.home_bean.zone;

import java.io.Serializable;

/**
 * Which zone page to open: the zone kind (url), its id, title and a search keyword.
 */
public class ZoneTitleBean implements Serializable {
    public int id;
    public String title;
    public String url;
    public String keyword;
}
