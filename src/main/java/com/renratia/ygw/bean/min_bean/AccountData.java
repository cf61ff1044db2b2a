/*
 * Wraps the account list in a field that is read only through getList.
 */
package com.renratia.ygw.bean.min_bean;

import java.util.List;

/**
 * The user's accounts (user/common/multipleList).
 */
public class AccountData {
    private List<AccountItem> list;

    public List<AccountItem> getList() {
        return list;
    }
}
