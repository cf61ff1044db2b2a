/*
 * Parses a string's HTML marks into spans through Html.fromHtml, returning styled text.
 */
package com.renratia.ygw.tools;

import android.text.Html;

/**
 * Text for a TextView from a string that may hold simple HTML marks (font colours, bold).
 */
public class TextFormatter {

    public static CharSequence format(String text) {
        return Html.fromHtml(text);
    }
}
