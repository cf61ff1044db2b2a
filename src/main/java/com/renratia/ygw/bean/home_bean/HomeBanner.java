package com.renratia.ygw.bean.home_bean;

import java.io.Serializable;

/**
 * A banner picture of the home page.
 */
public class HomeBanner implements Serializable {
    public String img;
}
