package com.renratia.ygw.tools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * The constructor registers this object on the root view's tree observer, and nothing here removes
 * it, so it keeps running while that tree lives.
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Simple callback used to receive keyboard events. Registered via {@link #addListener(KeyboardListener)}.
     */
    public static interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }

    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private final View rootView;
    private int keyboardHeight;
    private boolean keyboardShown;

    /**
     * Set the keyboard visibility change event listener.
     *
     * @param rootView The top view of the layout.
     */
    public KeyboardVisibilityListener(View rootView) {
       this(rootView, false);
    }

    /**
     * Set the keyboard visibility change event listener.
     *
     * @param rootView The top view of the layout.
     * @param keyboardShown Initial keyboard visibility state.
     */
    public KeyboardVisibilityListener(View rootView, boolean keyboardShown) {
        this.rootView = rootView;
        // Passing true makes the first layout with a small difference report onKeyboardHidden.
        this.keyboardShown = keyboardShown;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect rect = new Rect();

        rootView.getWindowVisibleDisplayFrame(rect);

        final int screenHeight = rootView.getRootView().getHeight();
        // The difference also counts insets outside the visible frame, such as a status bar, which
        // is why a threshold is used instead of zero. Example: a 2400 px root with a 1500 px
        // visible frame gives 900, which is reported as the keyboard height.
        final int heightDiff = screenHeight - (rect.bottom - rect.top);

        // The threshold is a quarter of the root's height: more than the bars take at any density,
        // less than a keyboard. A difference of exactly the threshold changes neither state. The
        // flag makes each show or hide fire once per transition rather than on every layout pass.
        if (!keyboardShown && heightDiff > screenHeight / 4) {
            // 检测到键盘弹出
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        }else if (keyboardShown && heightDiff<screenHeight / 4) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }
    private void notifyKeyboardHidden() {
        // Listeners run in the order they were added; null entries are skipped because addListener
        // accepts null.
        for (KeyboardListener listener : listeners) {
            if(listener != null){
                listener.onKeyboardHidden();
            }
        }
    }


    private void notifyKeyboardShown(int height) {
        this.keyboardHeight=height;
        for (KeyboardListener listener : listeners) {
            if(listener != null){
                listener.onKeyboardShown(height);
            }
        }
    }

    public void addListener( KeyboardListener listener) {
        listeners.add(listener);
    }



}
