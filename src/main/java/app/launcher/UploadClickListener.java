/*
 * Moves from the photo screen to UploadVideoActivity, passing photoPath under the "VIDEO_PATH"
 * extra. It then finishes SinglePhotoActivity, so back does not return to it.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

import com.mivonix.svideo.SinglePhotoActivity;
import com.mivonix.svideo.UploadVideoActivity;

public class UploadClickListener implements View.OnClickListener {

    public final SinglePhotoActivity activity;

    public UploadClickListener(SinglePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UploadVideoActivity.class);
        intent.putExtra("VIDEO_PATH", activity.photoPath);
        activity.startActivity(intent);
        activity.finish();
    }
}
