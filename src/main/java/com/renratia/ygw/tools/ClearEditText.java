/*
 * Shows a clear mark at the right end of an edit box while it holds text and empties the box when
 * a tap ends over the mark; the watcher and the constructor keep the mark in step with the text.
 */
package com.renratia.ygw.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.renratia.ygw.R;

/** An edit box with a clear mark at its end while it holds text; a tap on the mark empties it. */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearMark;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearMark = ContextCompat.getDrawable(context, R.drawable.icon_edit_clear);
        // setCompoundDrawables draws a drawable at the bounds it already has, so without these
        // bounds the mark would have zero size.
        clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMark();
            }
        });
        // Text set from the layout arrives inside the super constructor, before the watcher
        // exists, so the first state is set here.
        showMark();
    }

    private void showMark() {
        setCompoundDrawables(null, null, length() > 0 ? clearMark : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
