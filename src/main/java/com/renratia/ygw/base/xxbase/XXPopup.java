/*
 * Builds its view in code instead of from a layout, with labels and listeners arriving through
 * BaseXPopup's args. The six-argument constructor passes them as an Object array in a fixed order,
 * which setArgs reads back by index. createView makes the TextViews, and initView and
 * initListener, which run after it, fill and wire them. Style 2 places the popup in the middle of
 * the window.
 */
package com.renratia.ygw.base.xxbase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message popup in the middle of the screen: an optional title, the message, and an OK button
 * with an optional cancel button beside it. Either button closes the popup, then runs its
 * listener if one was given.
 */
public class XXPopup extends BaseXPopup {

    protected TextView titleText;
    protected TextView messageText;
    protected TextView okButton;
    protected TextView cancelButton;
    /**
     * Set in setArgs from the superclass constructor, before this class's field initializers run;
     * having no initializer keeps them from being reset.
     */
    private String message;
    private String okLabel;
    private String cancelLabel;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    /**
     * Asks to confirm message: 取消 and 确定, the listener runs on 确定.
     */
    public XXPopup(Context context, String message, View.OnClickListener okListener) {
        // Two buttons; with cancelListener null, 取消 only closes the popup.
        this(context, message, "确定", "取消", okListener, null);
    }

    public XXPopup(Context context, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        this(context, message, "确定", "取消", okListener, cancelListener);
    }

    /**
     * Shows message with one button labelled okLabel.
     */
    public XXPopup(Context context, String message, String okLabel, View.OnClickListener okListener) {
        // A null cancelLabel makes initView hide the cancel button.
        this(context, message, okLabel, null, okListener, null);
    }

    public XXPopup(Context context, String message, String okLabel, String cancelLabel,
                   View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // The order here must match the indexes setArgs reads: 0 message, 1 okLabel, 2
        // cancelLabel, 3 okListener, 4 cancelListener.
        super(context, 2, message, okLabel, cancelLabel, okListener, cancelListener);
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        // A changed order makes these casts throw ClassCastException; null entries pass the casts.
        message = (String) args[0];
        okLabel = (String) args[1];
        cancelLabel = (String) args[2];
        okListener = (View.OnClickListener) args[3];
        cancelListener = (View.OnClickListener) args[4];
    }

    @Override
    protected int getLayoutId() {
        // Zero is never inflated, because the overridden createView builds the view in code.
        return 0;
    }

    /**
     * Built in code: a white card with the texts and a row of buttons.
     */
    @Override
    protected View createView() {
        // Pixels per dp; with a density of 3, 16 * dp gives 48 px of padding.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        titleText = text(Color.parseColor("#222222"), 17, dp);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        // Hidden until a caller such as XXDialogPop sets a title and shows it.
        titleText.setVisibility(View.GONE);
        messageText = text(Color.parseColor("#222222"), 15, dp);
        card.addView(titleText);
        card.addView(messageText);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = text(Color.parseColor("#666666"), 16, dp);
        okButton = text(Color.parseColor("#E62129"), 16, dp);
        // Width 0 with equal weights splits the row in half; when cancel is GONE, the OK button
        // takes the full width.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        card.addView(buttons);

        FrameLayout root = new FrameLayout(context);
        // 32 dp on the left and right keeps the card off the screen edges, since the window itself
        // is full width.
        root.setPadding((int) (32 * dp), 0, (int) (32 * dp), 0);
        root.addView(card);
        // BaseXPopup passes these params to setContentView.
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * sizeSp goes to setTextSize, which reads it as sp; dp is used only for the 16 dp padding on
     * every side.
     */
    private TextView text(int color, int sizeSp, float dp) {
        TextView text = new TextView(context);
        text.setTextColor(color);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        text.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
        return text;
    }

    @Override
    protected void initView() {
        super.initView();
        messageText.setText(message);
        okButton.setText(okLabel);
        cancelButton.setText(cancelLabel);
        // Only null hides the button; an empty label still shows an empty button.
        cancelButton.setVisibility(cancelLabel == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // closePop runs before the listener, so the popup is already closing when the listener
        // runs.
        okButton.setOnClickListener(v -> {
            closePop();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
        cancelButton.setOnClickListener(v -> {
            closePop();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }
}
