/*
 * Scrolls the whole row rather than moving its children: measure and layout put the second child
 * just past the right edge, a sideways drag scrolls the row between 0 and that child's width, and
 * lifting the finger snaps the row to the nearer end through setState.
 */
package com.renratia.ygw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A row whose first child fills its width and whose second child (a delete button) waits beyond
 * its right edge: a swipe to the left shows the button, a swipe to the right hides it again.
 * setState(1) closes the row, any other state opens it.
 */
public class SwipeLinearLayout extends LinearLayout {
    private final int touchSlop;
    private float downX;
    private int downScroll;

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row must hold at least two children; only the first two are measured again, both at
        // the row's height, the first at exactly the row's width and the second at its own width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), height);
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        menu.layout(content.getMeasuredWidth(), 0, content.getMeasuredWidth() + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downScroll = getScrollX();
        }
        // The row takes the drag from its children only once the finger has moved further sideways
        // than the touch slop.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int menuWidth = getChildAt(1).getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The new scroll is the scroll at the down event plus the distance moved left,
                // kept within 0..menu width; e.g. from scroll 0, a finger going from x 300 to x
                // 220 scrolls 80 px.
                scrollTo(Math.max(0, Math.min(menuWidth, downScroll + (int) (downX - event.getX()))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the button's width the row opens, otherwise it closes; e.g. a 200 px
                // button scrolled 120 px opens fully.
                setState(getScrollX() > menuWidth / 2 ? 0 : 1);
                return true;
            default:
                return true;
        }
    }

    public void setState(int state) {
        // The button's width is 0 before the first layout, so until then both states leave the row
        // at scroll 0.
        scrollTo(state == 1 ? 0 : getChildAt(1).getWidth(), 0);
    }
}
