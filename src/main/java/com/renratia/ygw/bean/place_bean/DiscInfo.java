/*
 * Marks the chosen activity with an int flag rather than a boolean, next to its id.
 */
package com.renratia.ygw.bean.place_bean;

import java.io.Serializable;

/**
 * A discount activity to choose on the order confirmation; select 1 is chosen.
 */
public class DiscInfo implements Serializable {
    public int id;
    public String name;
    public int select;
}
