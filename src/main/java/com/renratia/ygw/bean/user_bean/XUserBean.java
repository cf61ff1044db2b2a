/*
 * Groups the user's home-page info into nested holders, one per part, with the licences as a list
 * of LicenceBean. The nested classes are static, so each can be built on its own. UserInfo mixes
 * the shop user's own fields with copied salesman contact fields, while YwyUserInfoBean holds the
 * salesman's own profile.
 */
package com.renratia.ygw.bean.user_bean;

import java.util.List;

/**
 * The logged-in user's home-page info (user/info/myHomePage), kept by AppConfig: the shop user,
 * the salesman info, the delivery address, the account manager, the contact account and the
 * licences.
 */
public class XUserBean {
    public UserInfo user_info;
    public YwyUserInfoBean ywy_user_info;
    public DeliveryAddress delivery_address;
    public ManagerUser manager_user;
    public ContactInfo contact_info;
    public List<LicenceBean> licence;

    /** The shop user; the ywy_ fields are filled from user/info/salesman. */
    public static class UserInfo {
        public String username;
        public String business_name;
        public String mobile;
        public int type;
        public int rebateType;
        public String ywy_username;
        public String ywy_mobile;
    }

    /** The saved delivery address. */
    public static class DeliveryAddress {
        public String consignee;
        public String mobile;
        public String district;
        public String address;
    }

    /** The user's account manager: name, phone and WeChat QR code. */
    public static class ManagerUser {
        public String username;
        public String mobile;
        public String qr_code;
    }

    /** The account the user is logged in with, as the multiple-account list names it. */
    public static class ContactInfo {
        /**
         * A string, the same type as AccountItem.id, so the two can be compared directly.
         */
        public String id;
    }
}
