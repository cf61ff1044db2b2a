/*
 * Asks for runtime permissions through PermissionX; requestPermissions reports full success to a
 * listener, while checkPermissions answers at once from the current grants.
 */
package com.renratia.ygw.tools;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

/** Runtime permissions through PermissionX. */
public class PermissionHelper {

    /** Asks for the permissions; the listener hears onViewChange(100) once all are granted. */
    public static void requestPermissions(FragmentActivity activity, String[] permissions, ViewChangeListener listener) {
        // A partial or full denial calls nothing on the listener.
        PermissionX.init(activity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                listener.onViewChange(100);
            }
        });
    }

    /** Whether all the permissions are granted; if not, asks for them and answers false. */
    public static boolean checkPermissions(FragmentActivity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // All the permissions are asked for, not just the missing one, and the empty
                // callback drops the answer, so a grant shows up only on a later call.
                PermissionX.init(activity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
                });
                return false;
            }
        }
        return true;
    }
}
