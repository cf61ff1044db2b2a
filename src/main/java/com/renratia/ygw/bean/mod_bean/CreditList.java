/*
 * One repayment entry: amount and date, both kept as strings.
 */
package com.renratia.ygw.bean.mod_bean;

public class CreditList {
    public String repaymentAmount;
    public String repaymentDate;
}
