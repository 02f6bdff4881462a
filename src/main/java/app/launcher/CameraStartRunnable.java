package app.launcher;

public final class CameraStartRunnable implements Runnable {

    public final VideoEditorActivity.CameraCallback holder;

    public CameraStartRunnable(VideoEditorActivity.CameraCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.activity.startCamera();
    }
}
