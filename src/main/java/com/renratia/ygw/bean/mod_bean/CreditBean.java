/*
 * Credit record with limit and available amounts as strings plus a repayment list.
 */
package com.renratia.ygw.bean.mod_bean;

import java.util.List;

public class CreditBean {
    public int id;
    public int type;
    public String creditLine;
    public String availableCredit;
    public List<CreditList> creditRepaymentList;
}
