/*
 * Playback listener that posts an AudioTrimmerInitRunnable to the activity's handler when the
 * AudioPlayer finishes, so updateDisplay runs on the handler's thread.
 */
package app.launcher;

import app.launcher.audio.AudioPlayer;

import com.mivonix.svideo.AudioTrimmerActivity;

public class TrimmerCallback implements AudioPlayer.PlaybackListener {

    public final AudioTrimmerActivity activity;

    public TrimmerCallback(AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.handler.post(new AudioTrimmerInitRunnable(activity));
    }
}
