/*
 * Carries a single image URL string in a public field.
 */
package com.renratia.ygw.bean;

public class TransBean {
    public String image_url;
}
