/*
 * Hooks a download reports through: start, progress, errors, file validation.
 */
package app.download;

import java.io.File;

public interface DownloadCallback {
    void onStart();

    void onProgress(float progress, long totalSize);

    void onError(Throwable throwable);

    boolean validateFile(File file);
}
