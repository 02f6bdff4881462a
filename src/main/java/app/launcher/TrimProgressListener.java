/*
 * Throttles SoundFile progress reports onto the activity's progress dialog and returns
 * loadingKeepGoing as its answer.
 */
package app.launcher;

import app.launcher.audio.SoundFile;

import com.mivonix.svideo.AudioTrimmerActivity;

public class TrimProgressListener implements SoundFile.ProgressListener {

    public final AudioTrimmerActivity activity;

    public TrimProgressListener(AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double value) {
        long now = System.nanoTime() / 1000000;
        // Updates at most once per 100 ms, timed against lastProgressTime on the activity. A value
        // of 0.25 with a max of 100 sets progress 25.
        if (now - activity.lastProgressTime > 100) {
            activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * value));
            activity.lastProgressTime = now;
        }
        return activity.loadingKeepGoing;
    }
}
