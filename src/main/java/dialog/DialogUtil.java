/*
 * Both show methods build an AlertDialog and show it at once, mapping its buttons to the
 * listener's two callbacks; the listener must not be null, since each button calls it directly.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user to choose in a dialog and hands the choice to a {@link DialogListener}.
 */
public class DialogUtil {

    /**
     * The two choices of a dialog. The left button (or cancelling a one-button dialog) calls
     * onLeftClick, the right button onRightClick; each gets the dialog to dismiss.
     */
    public interface DialogListener {
        void onLeftClick(DialogInterface dialog);

        void onRightClick(DialogInterface dialog);
    }

    /** A titled dialog with a left and a right button. */
    public static void show(Activity activity, String title, String msg, String leftText, String rightText,
                            final DialogListener listener) {
        // Left is the negative button and right is the positive one; cancelling this dialog with
        // back or an outside tap calls neither callback.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(leftText, (dialog, which) -> listener.onLeftClick(dialog))
                .setPositiveButton(rightText, (dialog, which) -> listener.onRightClick(dialog))
                .show();
    }

    /** A message with one button (onRightClick); cancelling it calls onLeftClick. */
    public static void show(Activity activity, String msg, String btnText, final DialogListener listener) {
        // Pressing the button dismisses the dialog without cancelling it, so onLeftClick runs only
        // on back or an outside tap.
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(btnText, (dialog, which) -> listener.onRightClick(dialog))
                .setOnCancelListener(listener::onLeftClick)
                .show();
    }
}
