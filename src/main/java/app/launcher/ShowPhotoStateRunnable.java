package app.launcher;

public final class ShowPhotoStateRunnable implements Runnable {
    public ShowPhotoStateRunnable(PlayerActivityHolder activityHolder) {
        this.owner = activityHolder;
    }

    @Override
    public final void run() {
        PlayerActivityHolder holder = this.owner;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. Capture controls are hidden, and OK, NOK
        // and status are shown, as in ShowVideoOkRunnable.
        holder.activity.galleryButton.setVisibility(4);
        holder.activity.photoGalleryButton.setVisibility(4);
        holder.activity.recordButton.setVisibility(4);
        holder.activity.switchCameraButton.setVisibility(4);
        holder.activity.flashButton.setVisibility(4);
        holder.activity.okButton.setVisibility(0);
        holder.activity.nokButton.setVisibility(0);
        holder.activity.statusView.setVisibility(0);
        holder.activity.statusView.setText("photo: OK");
    }

    public final PlayerActivityHolder owner;
}
