/*
 * Serializable freight line with a name, type code and list of weekday numbers that getStringTime
 * turns into Chinese weekday names.
 */
package com.renratia.ygw.bean.mod_bean;

import android.text.TextUtils;

import com.renratia.ygw.tools.AppUtils;

import java.io.Serializable;
import java.util.List;

public class XluLineBean implements Serializable {
    public String name;
    public int type;
    public List<Integer> freight_time_type;

    /**
     * Appends one name per number, with 1 to 6 mapping to Monday to Saturday and 0 to Sunday; [1,
     * 0] builds 星期一，星期天， before the final call, and a number outside 0 to 6 adds only a separator.
     */
    public String getStringTime() {
        String s = "";
        for (int i = 0; i < freight_time_type.size(); i++) {
            switch (freight_time_type.get(i)) {
                case 1:
                    s += "星期一";
                    break;
                case 2:
                    s += "星期二";
                    break;
                case 3:
                    s += "星期三";
                    break;
                case 4:
                    s += "星期四";
                    break;
                case 5:
                    s += "星期五";
                    break;
                case 6:
                    s += "星期六";
                    break;
                case 0:
                    s += "星期天";
                    break;
            }
            s += "，";
        }
        // The loop leaves a separator after every entry, including the last, which is why the text
        // goes through AppUtils.removeLastChar; an empty list yields empty text and skips that
        // call.
        if (!TextUtils.isEmpty(s))
            s = AppUtils.removeLastChar(s);
        return s;
    }
}
