/*
 * Extends LinkMovementMethod and checks only finger-up touches. It turns the touch point into a
 * character offset in the text and looks for a URLSpan there. If the listener accepts that link's
 * URL, the touch is consumed. Every other touch, and any link the listener declines, goes to the
 * parent's handling.
 */
package util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links of a TextView be tapped: a tap on a link hands its URL to the listener; a link
 * the listener does not take opens as LinkMovementMethod opens it.
 */
public class LinkClickMovementMethod extends LinkMovementMethod {
    /** Whether it took the tap on the link to url. */
    public interface OnLinkClickListener {
        boolean onLinkClick(String url);
    }

    /**
     * Asked on every finger-up over a link; it must not be null.
     */
    private final OnLinkClickListener listener;

    public LinkClickMovementMethod(OnLinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the lifting finger counts as a tap; down and move events go straight to the parent.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Moves the touch into layout coordinates by removing the padding and adding the
            // scroll. A touch at x 120 with 20 px of padding and no scroll gives 100.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // First the line under y, then the character nearest to x on that line.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // Spans that cover that character; when links overlap, only the first one found is
            // offered.
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            // The listener is only asked when a link is found; returning true consumes the tap.
            if (links.length > 0 && listener.onLinkClick(links[0].getURL())) {
                return true;
            }
        }
        // Handles everything not consumed above, including opening a declined link.
        return super.onTouchEvent(widget, buffer, event);
    }
}
