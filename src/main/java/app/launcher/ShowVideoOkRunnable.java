/*
 * Runnable that ends recording on the editor screen: it stops and hides the timer, releases any
 * sound started by StartPlaybackRunnable, logs the video path, then swaps the capture controls for
 * OK, NOK and the status text.
 */
package app.launcher;

import android.media.MediaPlayer;
import android.view.View;

import app.support.ApiUtil;

import android.util.Log;

public final class ShowVideoOkRunnable implements Runnable {
    public ShowVideoOkRunnable(CameraCallback cameraCallback) {
        this.holder = cameraCallback;
    }

    @Override
    public final void run() {
        holder.activity.timerView.stop();
        holder.activity.timerView.setVisibility(View.INVISIBLE);
        VideoEditorActivity videoEditorActivity = holder.activity;
        MediaPlayer mediaPlayer = videoEditorActivity.audioPlayer;
        // audioPlayer is null when no sound was selected or when its preparation failed, so the
        // check skips the stop and release in those cases.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            videoEditorActivity.audioPlayer.release();
            // Clearing the field makes StartPlaybackRunnable create a fresh player next time, so a
            // released player is never reused.
            videoEditorActivity.audioPlayer = null;
        }
        Log.d("SVIDEO", ApiUtil.newStringBuilder("video file path").append(holder.activity.videoPath).toString());
        holder.activity.galleryButton.setVisibility(View.INVISIBLE);
        holder.activity.photoGalleryButton.setVisibility(View.INVISIBLE);
        holder.activity.recordButton.setVisibility(View.INVISIBLE);
        holder.activity.switchCameraButton.setVisibility(View.INVISIBLE);
        holder.activity.flashButton.setVisibility(View.INVISIBLE);
        holder.activity.okButton.setVisibility(View.VISIBLE);
        holder.activity.nokButton.setVisibility(View.VISIBLE);
        holder.activity.statusView.setVisibility(View.VISIBLE);
        holder.activity.statusView.setText("video: OK");
    }

    public final CameraCallback holder;
}
