/*
 * Holds a licence's three fields as text, in a Serializable holder.
 */
package com.renratia.ygw.bean.user_bean;

import java.io.Serializable;

/**
 * One licence of the user: its name, its state or value, and its expiry time.
 */
public class LicenceBean implements Serializable {
    public String name;
    public String value;
    public String licenceTime;
}
