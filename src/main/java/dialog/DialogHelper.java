/*
 * Builds and shows an alert with the message and the system OK text; OK has no listener, so
 * pressing it only dismisses the dialog.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a short message in a dialog with an OK button.
 */
public class DialogHelper {

    public static void show(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
