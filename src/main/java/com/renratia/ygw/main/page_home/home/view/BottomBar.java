/*
 * Sets the text of one tab of the bottom bar from a server menu unit. A tab is found by its child
 * index, so children must be TextViews in tab order.
 */
package com.renratia.ygw.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.bean.common.HomeUnit;

import menu.BottomMenuData;

/**
 * The main page's bottom bar, one text item per tab; the home page dresses an item with the
 * server's bottom menu.
 */
public class BottomBar extends LinearLayout {

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The item menu.index shows the title of the unit's first entry, or its own title where
     * useDefault is set or the unit has none.
     */
    public void setData(BottomMenuData menu, HomeUnit unit, boolean useDefault) {
        String title = menu.title;
        // For example, with useDefault false and a first item titled "Sale", the tab shows "Sale".
        // With useDefault true, or with no items, or a null first title, it shows menu.title.
        if (!useDefault && unit != null && unit.getItems() != null && !unit.getItems().isEmpty()
                && unit.getItems().get(0).title != null) {
            title = unit.getItems().get(0).title;
        }
        ((TextView) getChildAt(menu.index)).setText(title);
    }
}
