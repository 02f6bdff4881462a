/*
 * Builds an ACTION_PICK intent restricted to video content and starts it from the editor activity,
 * tagged with that activity's requestVideo code.
 */
package app.launcher;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick a video; the result comes back to the editor's onActivityResult under
 * requestVideo.
 */
public final class GalleryClickListener implements View.OnClickListener {
    private final VideoEditorActivity activity;

    public GalleryClickListener(VideoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // setDataAndType sets both together; a separate setType call would clear the data uri.
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, activity.requestVideo);
    }
}
