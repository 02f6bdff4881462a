/*
 * Lets activity.updateDisplay run as a posted task; TrimmerCallback posts it to the activity's
 * handler when playback completes.
 */
package app.launcher;

import com.mivonix.svideo.AudioTrimmerActivity;

public class AudioTrimmerInitRunnable implements Runnable {
    public final AudioTrimmerActivity activity;

    public AudioTrimmerInitRunnable(AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateDisplay();
    }
}
