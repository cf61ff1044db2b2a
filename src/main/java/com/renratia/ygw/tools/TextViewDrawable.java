/*
 * Adds no behaviour to AppCompatTextView; its three constructors let it be made in code or
 * inflated from a layout, which calls the two-argument one.
 */
package com.renratia.ygw.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with its compound drawable, as the layouts declare it (the salesman's editable
 * signature line).
 */
public class TextViewDrawable extends AppCompatTextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
