/*
 * Cancels the trim screen by showing a short toast, setting RESULT_CANCELED with an empty Intent
 * and finishing VideoTrimmerActivity, so its caller receives a cancellation.
 */
package app.launcher;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.mivonix.svideo.VideoTrimmerActivity;

public final class CancelTrimTask implements Runnable {
    public CancelTrimTask(VideoTrimmerActivity videoTrimmerActivity) {
        this.activity = videoTrimmerActivity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.getApplicationContext(), "Video trim Cancelled", Toast.LENGTH_SHORT).show();
        // setResult must run before finish() for the cancelled code to reach the caller.
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    }

    public final VideoTrimmerActivity activity;
}
