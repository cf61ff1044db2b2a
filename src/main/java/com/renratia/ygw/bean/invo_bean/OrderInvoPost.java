/*
 * Lists order ids as strings, so one request can invoice several orders.
 */
package com.renratia.ygw.bean.invo_bean;

import java.util.List;

/**
 * The body of a batch invoice request (user/invoicing_order): the orders to invoice.
 */
public class OrderInvoPost {
    public List<String> order_ids;
}
