/*
 * Receives the trimmer's outcome: the cut file's Uri after Save, or cancelAction after Cancel.
 */
package app.launcher.videotrimmer.trimmer.listener;

import android.net.Uri;

/**
 * Result of the video trimmer: getResult is called from the trimming thread with the new file.
 */
public interface OnTrimVideoListener {
    void getResult(Uri uri);

    void cancelAction();
}
