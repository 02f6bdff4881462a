/*
 * Runnable that returns a trimmed video to the caller of VideoTrimmerActivity: the URI's path goes
 * into the "trimmedVideoPath" extra with RESULT_OK, and the activity finishes.
 */
package app.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mivonix.svideo.VideoTrimmerActivity;

import java.util.Objects;

public final class TrimResultRunnable implements Runnable {
    public TrimResultRunnable(VideoTrimmerActivity videoTrimmerActivity, Uri uri) {
        this.activity = videoTrimmerActivity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // Sits outside the try, so a null activity throws NullPointerException here instead of
        // being caught.
        Objects.requireNonNull(activity);
        try {
            String trim_path = uri.getPath();
            Intent intent = new Intent();
            intent.putExtra("trimmedVideoPath", trim_path);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            // On failure only the stack trace is printed; the activity stays open with no result
            // set.
            e.printStackTrace();
        }
    }

    public final VideoTrimmerActivity activity;
    public final Uri uri;
}
