/*
 * Shows a picker thumbnail through Glide, keeping a placeholder drawable until the image arrives
 * and centre-cropping the result to the view.
 */
package app.imagepicker.core.ui.loader;

import android.content.ContentUris;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivonix.svideo.R;

/**
 * Loads a picker thumbnail with Glide: by its media store uri from Android 10 on, else by its file path.
 */
public class ImageLoader {
    public void load(long id, String path, ImageView view) {
        // From Q on the source is the content uri built from the row id, e.g. id 42 gets /42
        // appended, and path is ignored.
        Object source = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                : path;
        Glide.with(view.getContext())
                .load(source)
                .placeholder(R.drawable.imagepicker_image_placeholder)
                .centerCrop()
                .into(view);
    }
}
