/*
 * Response wrapper whose data, message and success code are private and reached only through the
 * getters and setters; data holds ExpBean records, and data and msg stay null and successful stays
 * 0 until set.
 */
package com.renratia.ygw.bean.mod_bean;

import java.util.List;

public class ExpRoot {
    private List<ExpBean> data;
    private String msg;
    private int successful;

    public List<ExpBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccessful() {
        return successful;
    }

    public void setData(List<ExpBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccessful(int successful) {
        this.successful = successful;
    }
}
