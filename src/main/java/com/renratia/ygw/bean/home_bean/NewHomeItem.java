/*
 * Holds each home section in its own field, most of them as a HomeUnit so they share one shape.
 * Only the top tabs, the bottom menu and the category entries are lists, and the hot-goods block
 * uses the HomeXActTitle shape instead. A field that is never set stays null.
 */
package com.renratia.ygw.bean.home_bean;

import com.renratia.ygw.bean.CateBean;
import com.renratia.ygw.bean.common.HomeNav;
import com.renratia.ygw.bean.common.HomeUnit;

import java.util.List;

/**
 * The home page's content (ad/index): the top tabs, the bottom menu, the top apps and the body's
 * sections (banner, notices, category entries, window, flash sale, activities, promotions, brands,
 * the hot-goods block), and the user's red packet while it is unclaimed.
 */
public class NewHomeItem {
    public List<HomeNav> app_top_menu;
    public List<HomeUnit> appBottomMenu;
    public HomeUnit indexTopApp;
    public HomeUnit indexTopAppRight;
    public HomeUnit indexBanner;
    public HomeUnit indexNotice;
    public List<CateBean> indexCategory;
    public HomeUnit indexWindow;
    public HomeUnit indexSeckill;
    public HomeUnit indexActivity;
    public HomeUnit indexPromotion;
    public HomeUnit indexBrand;
    public HomeXActTitle indexHot;
    public HomeUnit indexHongbao;
}
