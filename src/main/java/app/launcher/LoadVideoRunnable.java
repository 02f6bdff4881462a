package app.launcher;

public final class LoadVideoRunnable implements Runnable {
    public LoadVideoRunnable(VideoEditorActivity.EncoderListener encoderListener, String path) {
        this.holder = encoderListener;
        this.path = path;
    }

    @Override
    public final void run() {
        VideoEditorActivity.EncoderListener encoderListener = this.holder;
        String path = this.path;
        // Calls timerView.stop() first, then hands the file path to uploadVideo.
        encoderListener.activity.timerView.stop();
        encoderListener.activity.uploadVideo(path);
    }

    public final VideoEditorActivity.EncoderListener holder;
    public final String path;
}
