/*
 * Shows with the ProgressDialog defaults; because back cannot cancel it, the code that shows it
 * must also dismiss it.
 */
package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog shown while a request runs; the user cannot cancel it.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
