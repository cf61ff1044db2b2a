/*
 * One serializable logistics step with date, time and explanation text.
 */
package com.renratia.ygw.bean.mod_bean;

import java.io.Serializable;

    public class ExpListBean implements Serializable {
        public String date;
        public String time;
        public String explain;
    }
