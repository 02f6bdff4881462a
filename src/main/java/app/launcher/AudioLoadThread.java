/*
 * Decodes the activity's audio file off the main thread and, on success, wraps it in an
 * AudioPlayer and hands it to the trimmer screen. It writes straight into AudioTrimmerActivity's
 * soundFile and audioPlayer fields and closes its progressDialog on every exit path. Toasts and
 * view changes are posted to activity.handler rather than run on this thread. The callback passed
 * to SoundFile.create receives decoding progress.
 */
package app.launcher;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.launcher.audio.AudioPlayer;
import app.launcher.audio.SoundFile;

import com.mivonix.svideo.AudioTrimmerActivity;
import com.mivonix.svideo.R;

public class AudioLoadThread extends Thread {
    public final AudioTrimmerActivity activity;
    public final SoundFile.ProgressListener callback;

    public AudioLoadThread(AudioTrimmerActivity activity, SoundFile.ProgressListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            activity.soundFile = SoundFile.create(activity.audioFile.getAbsolutePath(), callback);
            // A null result ends the load with only a log line. The dots split decides which:
            // "clip" gives one part and logs "No Extension", while "clip.mp3" gives two and logs
            // "Bad Extension".
            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                String fileName = activity.audioFile.getName();
                String[] components = fileName.toLowerCase().split("\\.");
                if (components.length < 2) {
                    Log.e(" >> ", "No Extension");
                } else {
                    Log.e(" >> ", "Bad Extension");
                }
                return;
            }
            activity.audioPlayer = new AudioPlayer(activity.soundFile);
        } catch (final Exception e) {
            activity.progressDialog.dismiss();
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Failed to load audio", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        activity.progressDialog.dismiss();
        // The result is shown only while loadingKeepGoing is still true; otherwise the decoded
        // file stays in the fields but nothing is displayed.
        if (activity.loadingKeepGoing) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler's thread: the waveform is hidden, given the unselected
                    // background and no border before onSoundFileLoaded is called with the file
                    // and 0.
                    activity.waveformView.setVisibility(View.INVISIBLE);
                    activity.waveformView.setBackgroundColor(activity.getResources().getColor(R.color.waveformUnselectedBackground));
                    activity.waveformView.setIsDrawBorder(false);
                    activity.onSoundFileLoaded(activity.soundFile, 0);
                }
            };
            activity.handler.post(runnable);
        }
    }
}
