/*
 * Builds its single-line notices in code inside a ViewFlipper, with no layout file behind them.
 * setData replaces all the lines each time and then shows the view only if at least one line was
 * added.
 */
package com.renratia.ygw.main.page_home.home.quee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.common.HomeItem;
import com.renratia.ygw.bean.common.HomeUnit;
import com.renratia.ygw.tools.PageRouter;

/**
 * The home page's notices: the titles of an ad unit, one line at a time, in turn; a tap opens the
 * shown notice's link. It stays hidden while the unit has no items.
 */
public class HomeNewMarqueeView extends BaseXViewGroup {
    private ViewFlipper flipper;

    public HomeNewMarqueeView(Context context) {
        super(context);
    }

    public HomeNewMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // 0 means no layout is inflated; the flipper is added in initView instead.
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        flipper = new ViewFlipper(getContext());
        addView(flipper);
        // Hidden until setData adds at least one line.
        setVisibility(GONE);
    }

    public void setData(HomeUnit unit) {
        // Old lines go first, so repeated calls replace the notices rather than add to them.
        flipper.removeAllViews();
        if (unit != null && unit.getItems() != null) {
            for (HomeItem item : unit.getItems()) {
                TextView line = new TextView(getContext());
                // setPadding takes pixels, so this spacing is not scaled for screen density.
                line.setPadding(24, 12, 24, 12);
                line.setSingleLine();
                line.setText(item.title);
                // Each lambda keeps its own item, so a tap opens the link of the line that was
                // tapped.
                line.setOnClickListener(v -> PageRouter.openPage(getContext(), item.url, item.title));
                flipper.addView(line);
            }
        }
        setVisibility(flipper.getChildCount() == 0 ? GONE : VISIBLE);
        // Flipping starts even with no lines, while the view is hidden.
        flipper.startFlipping();
    }
}
