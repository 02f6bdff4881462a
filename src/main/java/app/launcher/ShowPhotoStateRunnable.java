/*
 * Runnable that switches the capture screen of the activity held by PlayerActivityHolder into its
 * photo review state. Unlike ShowVideoOkRunnable, it neither stops the timer nor releases the
 * audio player.
 */
package app.launcher;

import android.view.View;

public final class ShowPhotoStateRunnable implements Runnable {
    public ShowPhotoStateRunnable(PlayerActivityHolder activityHolder) {
        this.owner = activityHolder;
    }

    @Override
    public final void run() {
        // Capture controls are hidden, and OK, NOK and status are shown, as in ShowVideoOkRunnable.
        owner.activity.galleryButton.setVisibility(View.INVISIBLE);
        owner.activity.photoGalleryButton.setVisibility(View.INVISIBLE);
        owner.activity.recordButton.setVisibility(View.INVISIBLE);
        owner.activity.switchCameraButton.setVisibility(View.INVISIBLE);
        owner.activity.flashButton.setVisibility(View.INVISIBLE);
        owner.activity.okButton.setVisibility(View.VISIBLE);
        owner.activity.nokButton.setVisibility(View.VISIBLE);
        owner.activity.statusView.setVisibility(View.VISIBLE);
        // Only this label differs from the "video: OK" of the video state.
        owner.activity.statusView.setText("photo: OK");
    }

    public final PlayerActivityHolder owner;
}
