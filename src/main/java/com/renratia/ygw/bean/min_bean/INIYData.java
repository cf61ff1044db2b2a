/*
 * Builds the salesman's fixed grids from hard-coded labels and drawable ids, each call returning a
 * new ArrayList. Unlike the shop user's order-state grid, these entries are plain MenuItems and
 * carry no count.
 */
package com.renratia.ygw.bean.min_bean;

import com.renratia.ygw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed entries of the salesman's "my page" grids: menu and order states.
 */
public class INIYData {

    /** The salesman's menu grid. */
    public static List<MenuItem> getMinyBut() {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("选择客户", R.drawable.icon_miny_choose_user));
        list.add(new MenuItem("商品销量", R.drawable.icon_miny_sales));
        list.add(new MenuItem("提成商品", R.drawable.icon_miny_commission));
        return list;
    }

    /** The order-state grid of the chosen customer. */
    public static List<MenuItem> getMinyOrder() {
        // Uses the same labels and icons, in the same order, as INIData.getMinTop, so both grids
        // line up with the same states.
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("待付款", R.drawable.icon_order_status_0));
        list.add(new MenuItem("待处理", R.drawable.icon_order_status_1));
        list.add(new MenuItem("待出库", R.drawable.icon_order_status_3));
        list.add(new MenuItem("已出库", R.drawable.icon_order_status_2));
        list.add(new MenuItem("已完成", R.drawable.icon_order_status_4));
        return list;
    }
}
