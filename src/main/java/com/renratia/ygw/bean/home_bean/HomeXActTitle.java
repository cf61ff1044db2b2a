/*
 * Groups a block's goods tiles with its backdrop, given both as a picture and as a colour string.
 */
package com.renratia.ygw.bean.home_bean;

import java.util.List;

/**
 * A promotion block of the home page: its goods, backdrop picture and backdrop colour.
 */
public class HomeXActTitle {
    public List<HomeXGoods> list;
    public String img_backdrop;
    public String color_backdrop;
}
