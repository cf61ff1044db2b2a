/*
 * Order detail record read through getters. status is the only field with a setter, so a screen
 * can update the order's state in place after an action. The amounts are split into many doubles,
 * one per discount or payment source. The class does no sums, so payableAmount and paidAmount come
 * as given and are never checked against the parts. Deliveries and refunds are lists of WuliuItem
 * and RefundDel, null until filled.
 */
package com.renratia.ygw.bean.common;

import java.util.List;

/**
 * An order's detail: state, address, deliveries, amounts, refunds and order info.
 */
public class OrderCommon {
    /**
     * id is a string and is separate from orderNumber.
     */
    private String id;
    private String orderNumber;
    /**
     * Status, payment, payment method and category are int codes, with no constants or checks in
     * this class.
     */
    private int status;
    private int payment;
    private int paymentMethod;
    private int category;
    /**
     * An int here, while OrderItem holds a list of invoices under the same name, so the two
     * classes do not share this field's type.
     */
    private int electronicInvoice;
    private String consignee;
    private String mobile;
    private String address;
    private String createTime;
    private String referralUserId;
    private String remark;
    private List<WuliuItem> logisticsinfo;
    private List<RefundDel> refund;
    private double totalAmount;
    private double freightAmount;
    private double couponAmount;
    private double redPacketAmount;
    /**
     * Kept apart from redPacketAmount; nothing here links the two or adds them together.
     */
    private double hongbaoAmount;
    private double discountAmount;
    private double singleReduceAmount;
    private double goldCoinAmount;
    private double rebateMoney;
    private double accountAmount;
    private double combinationSaleAmount;
    private double debitAmount;
    private double creditAmount;
    private double preferentialAmount;
    /**
     * Both are stored values; nothing here derives them from the amounts above.
     */
    private double payableAmount;
    private double paidAmount;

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
     * The only mutator; it changes status on this object alone and leaves payment and the amounts
     * as they were.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayment() {
        return payment;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getCategory() {
        return category;
    }

    public int getElectronicInvoice() {
        return electronicInvoice;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReferralUserId() {
        return referralUserId;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this order.
     */
    public List<WuliuItem> getLogisticsinfo() {
        return logisticsinfo;
    }

    public List<RefundDel> getRefund() {
        return refund;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public double getHongbaoAmount() {
        return hongbaoAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getSingleReduceAmount() {
        return singleReduceAmount;
    }

    public double getGoldCoinAmount() {
        return goldCoinAmount;
    }

    public double getRebateMoney() {
        return rebateMoney;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public double getCombinationSaleAmount() {
        return combinationSaleAmount;
    }

    public double getDebitAmount() {
        return debitAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }
}
