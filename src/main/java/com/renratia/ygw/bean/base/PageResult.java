/*
 * The fields are public and named exactly as the JSON keys, so a JSON mapper can fill them by
 * name.
 */
package com.renratia.ygw.bean.base;

import java.util.List;

/** One page of a list, as the API pages with current_page/last_page: the rows in data. */
public class PageResult<T> {
    public List<T> data;
    public int current_page;
    public int last_page;

    public List<T> getData() {
        return data;
    }
}
