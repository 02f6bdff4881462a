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
        CameraCallback cameraCallback = this.holder;
        cameraCallback.activity.timerView.stop();
        cameraCallback.activity.timerView.setVisibility(View.INVISIBLE);
        VideoEditorActivity videoEditorActivity = cameraCallback.activity;
        MediaPlayer mediaPlayer = videoEditorActivity.audioPlayer;
        // Null means nothing to stop. The player is stopped, released and set to null so a
        // released player is never reused.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            videoEditorActivity.audioPlayer.release();
            videoEditorActivity.audioPlayer = null;
        }
        Log.d("SVIDEO", ApiUtil.newStringBuilder("video file path").append(cameraCallback.activity.videoPath).toString());
        // Same control layout as ShowPhotoStateRunnable, with status "video: OK".
        cameraCallback.activity.soundButton.setVisibility(4);
        cameraCallback.activity.trimButton.setVisibility(4);
        cameraCallback.activity.cameraButton.setVisibility(4);
        cameraCallback.activity.recordButton.setVisibility(4);
        cameraCallback.activity.uploadButton.setVisibility(4);
        cameraCallback.activity.ratioButton.setVisibility(0);
        cameraCallback.activity.speedButton.setVisibility(0);
        cameraCallback.activity.statusView.setVisibility(0);
        cameraCallback.activity.statusView.setText("video: OK");
    }

    public final CameraCallback holder;
}
