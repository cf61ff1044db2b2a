/*
 * Has one constant, PROD, whose constructor stores the cashier base URL that getCashierWebUrl
 * returns.
 */
package com.allenix.tzpaylib.constant;

/** Where the cashier page is when the caller's config names none: the mall's own address. */
public enum Env {
    PROD("https://mall.shop.example/");

    private final String cashierWebUrl;

    Env(String cashierWebUrl) {
        this.cashierWebUrl = cashierWebUrl;
    }

    public String getCashierWebUrl() {
        return cashierWebUrl;
    }
}
