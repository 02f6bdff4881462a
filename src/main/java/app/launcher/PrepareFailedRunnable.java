package app.launcher;

import android.view.View;
import android.widget.Toast;

import app.support.ApiUtil;

public final class PrepareFailedRunnable implements Runnable {
    public PrepareFailedRunnable(VideoEditorActivity.EncoderListener encoderListener, Exception exception) {
        this.holder = encoderListener;
        this.error = exception;
    }

    /**
     * Shows the failure message, then calls timerView.stop() before hiding the bar. Views are
     * touched, so it must run on the UI thread.
     */
    @Override
    public final void run() {
        Toast.makeText(holder.activity, ApiUtil.newStringBuilder("Failed to prepare video: ").append(error.getMessage()).toString(), Toast.LENGTH_SHORT).show();
        holder.activity.timerView.stop();
        holder.activity.timerView.setVisibility(View.INVISIBLE);
    }

    public final VideoEditorActivity.EncoderListener holder;
    public final Exception error;
}
