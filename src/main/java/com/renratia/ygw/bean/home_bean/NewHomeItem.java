package com.renratia.ygw.bean.home_bean;

import com.renratia.ygw.bean.common.HomeNav;
import com.renratia.ygw.bean.common.HomeUnit;

import java.util.List;

/**
 * The home page's content (ad/index): the top tabs, the bottom menu and the top apps.
 */
public class NewHomeItem {
    public List<HomeNav> app_top_menu;
    public List<HomeUnit> appBottomMenu;
    public HomeUnit indexTopApp;
    public HomeUnit indexTopAppRight;
}
