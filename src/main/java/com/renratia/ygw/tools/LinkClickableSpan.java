/*
 * A tappable text range drawn in the surrounding text's colour, without underline.
 */
package com.renratia.ygw.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable part of a text (e.g. 《用户协议》) that keeps the text's own colour and has no
 * underline; the user overrides onClick.
 */
public abstract class LinkClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super skips ClickableSpan's link colour.
        ds.setUnderlineText(false);
    }
}
