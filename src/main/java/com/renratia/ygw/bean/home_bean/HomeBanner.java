/*
 * Pairs a picture with the link it opens, in a Serializable holder.
 */
package com.renratia.ygw.bean.home_bean;

import java.io.Serializable;

/**
 * A banner picture of the home page and the link it opens.
 */
public class HomeBanner implements Serializable {
    public String img;
    public String url;
}
