/*
 * Glide target that receives a loaded thumbnail bitmap and scales it to fit a 512 by 512 box with
 * its aspect ratio kept. It then saves the result as thumbnail.jpg in the cache and records the
 * path on the upload activity.
 */
package app.launcher;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.mivonix.svideo.UploadVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class ThumbnailTarget extends SimpleTarget<Bitmap> {
    private final UploadVideoActivity activity;

    public ThumbnailTarget(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap thumbnailBitmap, Transition<? super Bitmap> transition) {
        File thumbnailFile = new File(activity.getCacheDir(), "thumbnail.jpg");
        try {
            Objects.requireNonNull(activity);
            int targetWidth = 512;
            int targetHeight = 512;

            // Get bitmap dimensions
            int originalWidth = thumbnailBitmap.getWidth();
            int originalHeight = thumbnailBitmap.getHeight();

            // Calculate aspect ratio
            float aspectRatio = (float) originalWidth / originalHeight;

            // Determine new dimensions while maintaining aspect ratio
            int newWidth, newHeight;
            // An image wider than tall fixes the width: 1920 by 1080 gives ratio 1.78 and a 512 by
            // 288 result. Square or taller images fix the height: 1080 by 1920 gives 288 by 512,
            // and a square gives 512 by 512. Smaller images are scaled up the same way.
            if (aspectRatio > 1.0f) {
                newWidth = targetWidth;
                newHeight = (int) (targetWidth / aspectRatio);
            } else {
                newHeight = targetHeight;
                newWidth = (int) (targetHeight * aspectRatio);
            }

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(thumbnailBitmap, newWidth, newHeight, true);

            FileOutputStream fileOutputStream = new FileOutputStream(thumbnailFile);
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            // thumbnailPath is set only after the file is written and closed. Any failure leaves
            // the earlier value and only prints the trace.
            activity.thumbnailPath = thumbnailFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
