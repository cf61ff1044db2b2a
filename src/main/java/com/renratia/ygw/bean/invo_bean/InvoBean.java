/*
 * Holds the title and tax number the popup shows, both as text.
 */
package com.renratia.ygw.bean.invo_bean;

/**
 * The user's invoicing info (user/invoicing), shown by the invoice-info popup.
 */
public class InvoBean {
    public String invoice_title;
    public String tax_number;
}
