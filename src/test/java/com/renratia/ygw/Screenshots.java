/*
 * Draws an activity's decor view into an ARGB_8888 bitmap of its laid-out size and saves it as
 * name.png in the screenshots folder, under ygw.outDir or else target. The window must be laid out
 * first, which is why callers capture after setup.
 */
package com.renratia.ygw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws an Activity's window (decor view) into a Bitmap and writes it as a PNG. */
public final class Screenshots {
    private Screenshots() {}

    public static File outDir() {
        // mkdirs gives false for a folder that already exists; its result is not checked, so an
        // existing folder is used as it is.
        File dir = new File(System.getProperty("ygw.outDir", "target"), "screenshots");
        dir.mkdirs();
        return dir;
    }

    public static File capture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Zero width or height means the window was never laid out, and createBitmap would throw
        // for it too.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            throw new IllegalStateException("window not laid out: " + root.getWidth() + "x" + root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(outDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; false means the bitmap could
            // not be written.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Bitmap.compress returned false");
            }
        }
        return file;
    }
}
