/*
 * Notice record in which every field has a getter and only read has a setter, so marking a notice
 * read changes this object in place.
 */
package com.renratia.ygw.bean.common;

import java.io.Serializable;

/**
 * A system notice: its id, title, content (HTML), picture, times and read state (1 read).
 */
public class NoticeData implements Serializable {
    private int id;
    private String title;
    private String content;
    private String picture;
    private String creatTime;
    private String endTime;
    /**
     * An int flag rather than a boolean; setRead stores any value given, with no range check.
     */
    private int read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
