/*
 * Holds one page of rows with its paging counters. current_page sits beside pageNumber, and the
 * three red-packet totals are kept as strings, unparsed.
 */
package model;

import java.util.List;

/**
 * One page of a list, as the API pages with pageNumber/totalPage: the rows in list. The red-packet
 * video list also reports its totals here.
 */
public class PageData<T> {
    public List<T> list;
    public int pageNumber;
    public int totalPage;
    public int current_page;
    public String totalHongbaoVideoCount;
    public String totalHongbaoAmout;
    public String userHongbao;
}
