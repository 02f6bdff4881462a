/*
 * Runnable that starts a recording session on the editor screen: it hides the review controls,
 * optionally plays the selected sound and starts the timer for maxDurationMs. The sound is
 * prepared synchronously so its duration is known before the timer starts; ShowVideoOkRunnable
 * later stops and releases the same player.
 */
package app.launcher;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

public final class StartPlaybackRunnable implements Runnable {
    public StartPlaybackRunnable(CameraCallback cameraCallback) {
        this.holder = cameraCallback;
    }

    @Override
    public final void run() {
        // OK, NOK and the filter list are hidden.
        holder.activity.okButton.setVisibility(View.INVISIBLE);
        holder.activity.nokButton.setVisibility(View.INVISIBLE);
        holder.activity.listView.setVisibility(View.INVISIBLE);
        // An empty audioPath means no sound; the timer still starts with the current limit.
        if (!holder.activity.audioPath.contentEquals("")) {
            VideoEditorActivity videoEditorActivity = holder.activity;
            try {
                videoEditorActivity.audioPlayer = new MediaPlayer();
                videoEditorActivity.audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                videoEditorActivity.audioPlayer.setDataSource(videoEditorActivity.audioPath);
                videoEditorActivity.audioPlayer.prepare();
                int duration = videoEditorActivity.audioPlayer.getDuration();
                // maxDurationMs only shrinks: 15000 with 9000 ms audio becomes 9000. A duration of
                // -1, meaning unknown, leaves it as it is.
                if (duration > 0 && duration < videoEditorActivity.maxDurationMs) {
                    videoEditorActivity.maxDurationMs = duration;
                }
                videoEditorActivity.audioPlayer.start();
            } catch (Exception e) {
                videoEditorActivity.audioPlayer.release();
                videoEditorActivity.audioPlayer = null;
                videoEditorActivity.audioPath = "";
                Toast.makeText(videoEditorActivity, "Failed to select sound", Toast.LENGTH_LONG).show();
            }
        }
        holder.activity.timerView.setVisibility(View.VISIBLE);
        // Runs after the shrink above, so a short sound also shortens the recording.
        holder.activity.timerView.start(holder.activity.maxDurationMs);
    }

    public final CameraCallback holder;
}
