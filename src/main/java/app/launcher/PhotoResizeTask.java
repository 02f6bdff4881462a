/*
 * Turns a chosen photo into a short video. run decodes the file into the activity's shared bitmap,
 * applies the EXIF rotation and scales the result to fit a 480 by 640 box. It then shows the image
 * in the wrap_view frame, writes it to photo.jpeg in the cache, and starts an
 * ImageToVideoConverter on that JPEG. The activity's bitmap, selectedPhotoPath and videoPath are
 * overwritten along the way, and the converter reads all three, so they must be set before
 * getVideoEncoder is called.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;
import android.util.Size;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivonix.svideo.R;

import java.io.File;
import java.io.FileOutputStream;

import com.daasuu.imagetovideo.ImageToVideoConverter;

public final class PhotoResizeTask implements Runnable {
    private final VideoEditorActivity activity;
    private final String filePath;


    public PhotoResizeTask(VideoEditorActivity act, String path) {
        activity = act;
        filePath = path;
    }

    @Override
    public final void run() {
        FrameLayout frameLayout = activity.findViewById(R.id.wrap_view);
        // Clears any earlier preview so only the new image is shown.
        frameLayout.removeAllViews();
        ImageView imageView = new ImageView(activity.getApplicationContext());
        File photoFile = new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        activity.bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

        // before processing rotate if required
        try {
            // If the EXIF data can't be read or the rotated copy can't be made, the empty catch
            // leaves the unrotated bitmap in place.
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // For ORIENTATION_NORMAL or any unlisted value the matrix stays identity, so the
            // bitmap keeps its size and direction.
            activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(),
                    activity.bitmap.getHeight(), matrix, true); // rotating bitmap
        } catch (Exception e) {

        }
        // target dimensions
        int WIDTH = 480;
        int HEIGHT = 640;
        Bitmap bitmap = activity.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int rdWidth = WIDTH;
        int rdHeight = HEIGHT;
        // fit the bitmap inside the target box, keeping its aspect ratio
        if ((float) width / (float) WIDTH >= (float) height / (float) HEIGHT) {
            // Width is the tighter side, so the width becomes 480 and the height scales with it.
            // For example, 1000 by 1000 gives ratios 2.08 and 1.56, so the output is 480 by 480.
            rdHeight = (int) ((float) WIDTH / (float) width * (float) height);
        } else {
            // Height is the tighter side. For example, 600 by 1200 gives ratios 1.25 and 1.875, so
            // the height is 640 and the width 640 / 1200 × 600 = 320.
            rdWidth = (int) ((float) HEIGHT / (float) height * (float) width);
        }

        Bitmap output = Bitmap.createBitmap(rdWidth, rdHeight, Bitmap.Config.ARGB_8888);
        float middleX = rdWidth / 2.0f;
        float middleY = rdHeight / 2.0f;
        float scaleX = (float) rdWidth / (float) width;
        float scaleY = (float) rdHeight / (float) height;
        Matrix scaleMatrix = new Matrix();
        // Scaling about the output centre, with the source drawn centred on that same point, maps
        // the source exactly onto the output. For a 1000-wide source, x = 240 − 500 = −260 maps to
        // 240 + (−260 − 240) × 0.48 = 0.
        scaleMatrix.setScale(scaleX, scaleY, middleX, middleY);
        Canvas canvas = new Canvas(output);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - width / 2, middleY - height / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        // The fixed name means each photo overwrites the previous one.
        File file = new File(activity.getCacheDir(), "photo.jpeg");
        imageView.setImageBitmap(output);
        frameLayout.addView(imageView);
        try {
            if (output != null) {
                activity.bitmap = output;
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 keeps JPEG loss at its lowest, and the converter reads this file
                // through selectedPhotoPath.
                activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                activity.selectedPhotoPath = file.getAbsolutePath();
            }
            // videoPath must be set before getVideoEncoder runs, because it passes videoPath to
            // the converter as its output.
            activity.videoPath = activity.createOutputPath();
            ImageToVideoConverter encoder = getVideoEncoder(activity);
            encoder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the converter from the activity's current bitmap size, both paths and a
     * PlayerActivityHolder made from the activity. Landscape and square sizes pass through
     * unchanged.
     */
    private static ImageToVideoConverter getVideoEncoder(VideoEditorActivity act) {
        PlayerActivityHolder holder=new PlayerActivityHolder(act);
        int encodingwidth=act.bitmap.getWidth();
        int encodingheight=act.bitmap.getHeight();

        if (encodingheight > encodingwidth) {
            float aspectratio = encodingwidth / (float) encodingheight; // must be < 1
            if (aspectratio > 0.0) {
                // scale both sides by the ratio and make them even
                encodingwidth = Math.round(encodingwidth * aspectratio / 2.0f) * 2;
                // Portrait sizes are shrunk by their own ratio and rounded to even numbers. For
                // 480 by 640 the ratio is 0.75, so the width becomes round(180) × 2 = 360 and the
                // height round(240) × 2 = 480.
                encodingheight = Math.round(encodingheight * aspectratio / 2.0f) * 2;
            } else {
                // This is reached only when the ratio is zero, that is a zero width, and the fixed
                // 360 by 640 size is used.
                encodingwidth = 360;
                encodingheight = 640;
            }
        }

        Size archivewidthheight=new Size(encodingwidth,encodingheight);
        // Passed to the converter as its bitrate, together with the computed size.
        long targetbitrate=2000000;
        return new ImageToVideoConverter(act.videoPath, act.selectedPhotoPath, holder,
                            archivewidthheight,targetbitrate);
    }

}
