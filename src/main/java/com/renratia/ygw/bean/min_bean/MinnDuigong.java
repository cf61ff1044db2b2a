/*
 * Holds the account's name, bank and number, all three as text.
 */
package com.renratia.ygw.bean.min_bean;

/**
 * The company bank account for transfers: account name, bank and account number.
 */
public class MinnDuigong {
    public String name;
    public String bank_name;
    public String bank_account;
}
