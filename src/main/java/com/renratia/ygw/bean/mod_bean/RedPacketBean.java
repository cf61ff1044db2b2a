/*
 * Red packet record: ids, money and original money as strings, integer enabled and status codes,
 * and four time strings.
 */
package com.renratia.ygw.bean.mod_bean;

public class RedPacketBean {

    public int id;
    public int userId;
    public String money;
    public String oriMoney;
    public int isEnabled;
    public int status;
    public String startTime;
    public String endTime;
    public String createdTime;
    public String updatedTime;
}
