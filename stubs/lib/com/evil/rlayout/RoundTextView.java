// Stand-in for com.evil.rlayout.RoundTextView, a library that no registry serves: the app uses only
// its TextView members.
package com.evil.rlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for small tags; its rounded background comes from the code or the layout.
 */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
