/*
 * List row for an order, with getters for its stored values. Setters exist only for status and
 * check, the two values a list screen changes in place. check starts false and lives only on this
 * object. electronicInvoice holds the invoice links as a list of ElectronicInvoice.
 */
package com.renratia.ygw.bean.common;

import java.util.List;

/**
 * An order of the order list: its state, payment (0 unpaid, 1 paid, -1 refunded), invoice state
 * and links, and whether it is checked for a combined invoice.
 */
public class OrderItem {
    private String id;
    private String orderNumber;
    private int status;
    private int payment;
    private int category;
    private int paymentMethod;
    private double payableAmount;
    /**
     * A string, so it is shown as given; nothing here parses or compares times.
     */
    private String cancelTime;
    private List<String> goodsPictures;
    private boolean payImgFlag;
    private int invoiceStatus;
    private String url;
    private List<ElectronicInvoice> electronicInvoice;
    /**
     * Defaults to false, so every order starts unchecked for a combined invoice.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes the status on this row only; payment and invoice state stay as they were.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayment() {
        return payment;
    }

    public int getCategory() {
        return category;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public List<String> getGoodsPictures() {
        return goodsPictures;
    }

    public boolean isPayImgFlag() {
        return payImgFlag;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getUrl() {
        return url;
    }

    public List<ElectronicInvoice> getElectronicInvoice() {
        return electronicInvoice;
    }

    /**
     * Read back by whatever gathers the checked orders; the value is never sent by this class.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * An electronic invoice of the order, by its file link.
     */
    public static class ElectronicInvoice {
        /**
         * The invoice file link, readable only; there is no setter.
         */
        private String link;

        public String getLink() {
            return link;
        }
    }
}
