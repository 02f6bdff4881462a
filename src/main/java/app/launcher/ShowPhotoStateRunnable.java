package app.launcher;

public final class ShowPhotoStateRunnable implements Runnable {
    public ShowPhotoStateRunnable(PlayerActivityHolder activityHolder) {
        this.owner = activityHolder;
    }

    @Override
    public final void run() {
        PlayerActivityHolder holder = this.owner;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. Capture controls are hidden, and ratio, speed
        // and status are shown, as in ShowVideoOkRunnable.
        holder.activity.soundButton.setVisibility(4);
        holder.activity.trimButton.setVisibility(4);
        holder.activity.cameraButton.setVisibility(4);
        holder.activity.recordButton.setVisibility(4);
        holder.activity.uploadButton.setVisibility(4);
        holder.activity.ratioButton.setVisibility(0);
        holder.activity.speedButton.setVisibility(0);
        holder.activity.statusView.setVisibility(0);
        holder.activity.statusView.setText("photo: OK");
    }

    public final PlayerActivityHolder owner;
}
