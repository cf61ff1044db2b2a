/*
 * Builds the fixed menu lists of the my page from hard-coded labels and drawable ids. Every getter
 * makes a fresh ArrayList, so a caller can add, remove or reorder entries without changing another
 * caller's list. getMinnTools is built from the other two menu getters, so a label or icon changed
 * in getMinCenter or getMinBut also shows in the tools grid. The order of entries is the order of
 * the grid cells.
 */
package com.renratia.ygw.bean.min_bean;

import android.content.Context;

import com.renratia.ygw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed entries of the "my page" grids: order states, assets, menus and tools. Each call
 * gives a new list, so a view may change its items.
 */
public class INIData {

    /** The order-state grid; the first entry (待付款) counts the unpaid orders. */
    public static List<MinTopBean> getMinTop(Context context) {
        // MinTopBean starts each count at 0; the counts stay 0 until a caller sets number on the
        // returned entries.
        List<MinTopBean> list = new ArrayList<>();
        list.add(new MinTopBean("待付款", R.drawable.icon_order_status_0));
        list.add(new MinTopBean("待处理", R.drawable.icon_order_status_1));
        list.add(new MinTopBean("待出库", R.drawable.icon_order_status_3));
        list.add(new MinTopBean("已出库", R.drawable.icon_order_status_2));
        list.add(new MinTopBean("已完成", R.drawable.icon_order_status_4));
        return list;
    }

    /** The asset grid; the names are the ones setZcData matches. */
    public static List<AssetsItem> getMinZc() {
        List<AssetsItem> list = new ArrayList<>();
        // Each value starts as the text "0", so the grid shows zeros until a caller replaces the
        // values.
        list.add(new AssetsItem("余额", "0"));
        list.add(new AssetsItem("红包", "0"));
        list.add(new AssetsItem("积分", "0"));
        list.add(new AssetsItem("优惠券", "0"));
        return list;
    }

    /** The old "my page" centre grid: recharge and coupon packages. */
    public static List<MenuItem> getMinCenter() {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("充值", R.drawable.icon_min_recharge));
        list.add(new MenuItem("充值订单", R.drawable.icon_min_recharge_order));
        list.add(new MenuItem("券包活动", R.drawable.icon_min_coupon_shop));
        list.add(new MenuItem("券包订单", R.drawable.icon_min_coupon_order));
        return list;
    }

    /** The old "my page" bottom grid: invoices, qualifications, address and account. */
    public static List<MenuItem> getMinBut() {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("我的发票", R.drawable.icon_min_invoice));
        list.add(new MenuItem("我的资质", R.drawable.icon_min_qual));
        list.add(new MenuItem("企业资质", R.drawable.icon_min_qiye));
        list.add(new MenuItem("收货地址", R.drawable.icon_min_address));
        list.add(new MenuItem("个人信息清单", R.drawable.icon_min_user_msg));
        list.add(new MenuItem("消息设置", R.drawable.icon_min_news));
        list.add(new MenuItem("账号注销", R.drawable.icon_min_clear_user));
        return list;
    }

    /** The new "my page" tools grid: the old centre and bottom entries but the account cancelling. */
    public static List<MenuItem> getMinnTools() {
        // Both calls return new lists, so appending to the centre list changes no other caller's
        // list.
        List<MenuItem> list = getMinCenter();
        List<MenuItem> but = getMinBut();
        // subList(0, size - 1) drops the last bottom entry; with 4 centre and 7 bottom entries the
        // result has 4 + 6 = 10, and addAll copies the entries out of the sublist view.
        list.addAll(but.subList(0, but.size() - 1));
        return list;
    }
}
