/*
 * Builds on XXPopup with an empty message and a single 确定 button; the caller then fills it through
 * setContent, which returns this so the calls chain before showPopup.
 */
package com.renratia.ygw.base.xxbase;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.renratia.ygw.tools.ViewChangeListener;

/**
 * A notice popup with one 确定 button that closes it: a title and a text, or a text with its own
 * button label whose click is reported to a listener (code 100).
 */
public class XXDialogPop extends XXPopup {

    public XXDialogPop(Context context) {
        // With no cancel label, XXPopup hides the cancel button, and the null listener makes 确定
        // only close the popup.
        super(context, "", "确定", null);
    }

    public XXDialogPop setContent(String title, String content) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        // Html.fromHtml lets content carry markup here, while the three-argument setContent shows
        // its text as plain text.
        messageText.setText(Html.fromHtml(content));
        return this;
    }

    public XXDialogPop setContent(String content, String button, ViewChangeListener listener) {
        messageText.setText(content);
        okButton.setText(button);
        setOnViewChangeListener(listener);
        // Replaces the click listener XXPopup set; the popup closes before the listener receives
        // 100.
        okButton.setOnClickListener(v -> {
            closePop();
            getListener().onViewChange(100);
        });
        return this;
    }
}
