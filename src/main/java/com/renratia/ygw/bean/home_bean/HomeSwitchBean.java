/*
 * Holds the switch as an int rather than a boolean, beside the page's link and title.
 */
package com.renratia.ygw.bean.home_bean;

/**
 * The main-venue switch of the home page: on (1) shows the page at appMainVenueUrl.
 */
public class HomeSwitchBean {
    public int appMainVenueSwitch;
    public String appMainVenueUrl;
    public String appMainVenueTitle;
}
