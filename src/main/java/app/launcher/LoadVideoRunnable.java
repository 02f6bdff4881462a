/*
 * Runnable that carries a file path to VideoEditorActivity through the EncoderListener it was
 * built with; both references are fixed at construction.
 */
package app.launcher;

public final class LoadVideoRunnable implements Runnable {
    public LoadVideoRunnable(VideoEditorActivity.EncoderListener encoderListener, String path) {
        this.holder = encoderListener;
        this.path = path;
    }

    @Override
    public final void run() {
        // Calls timerView.stop() first, then hands the file path to uploadVideo.
        holder.activity.timerView.stop();
        holder.activity.uploadVideo(path);
    }

    public final VideoEditorActivity.EncoderListener holder;
    public final String path;
}
