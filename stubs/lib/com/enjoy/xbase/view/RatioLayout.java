// Stand-in for com.enjoy.xbase (com.enjoy.xbase.view.RatioLayout), a vendor library that no registry
// serves.
package com.enjoy.xbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height is its width times the app's {@code ratio} attribute (height / width) when
 * the layout gives one and the width is fixed; otherwise a plain FrameLayout.
 */
public class RatioLayout extends FrameLayout {
    private float ratio;

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int ratioAttr = context.getResources().getIdentifier("ratio", "attr", context.getPackageName());
        if (ratioAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ratioAttr});
            ratio = a.getFloat(0, 0);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
