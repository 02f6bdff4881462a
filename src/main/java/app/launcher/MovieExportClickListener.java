/*
 * Exports the PhotoActivity slideshow to an MP4 file. It pauses the preview, shows a progress bar
 * from 0 to 100, and sizes a GLMovieRecorder to the GL view. It then builds a PhotoMovie from the
 * current photo source and transform, renders it with a text watermark, and adds music when
 * audioPath is set. Finally it starts recording, and a PhotoFileListener receives the output file.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.hw.photomovie.GLMovieRecorder;
import com.hw.photomovie.GLSurfaceMovieRenderer;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory;
import com.mivonix.svideo.PhotoActivity;

import java.io.File;

public final class MovieExportClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View view) {
            activity.player.pause();
            //show progress
            activity.progressBar.setProgress(0);
            activity.progressBar.setMax(100);
            activity.progressBar.setVisibility(View.VISIBLE);

        final GLMovieRecorder mediaComposer = new GLMovieRecorder(activity);
        activity.glView.getWidth();
        activity.glView.getHeight();

        // The child path resolves to video/photoMovie.mp4 under the cache directory, and every
        // export writes to this same path.
        File file = new File(activity.getCacheDir(),"/video/photoMovie.mp4");
        int videoWidth = activity.glView.getWidth();
        int videoHeight = activity.glView.getHeight();
        String outputPath = file.getAbsolutePath();
        // output configuration: size, bitrate, frame rate, key frame interval, path
        // With the order above, this is a bitrate of 2,000,000, 30 frames per second and a key
        // frame interval of 1.
        mediaComposer.configOutput(videoWidth, videoHeight, 2000000, 30, 1, outputPath);
        PhotoMovie movie = PhotoMovieFactory.generatePhotoMovie(activity.currentSource.getPhotoSource(), activity.transform);
        GLSurfaceMovieRenderer renderer = new GLSurfaceMovieRenderer(activity.glRenderer);
        renderer.setPhotoMovie(movie);
        int textColor = Color.argb(255,255,255,255);
        // draw the watermark text into a bitmap and attach it to the renderer
        if (!TextUtils.isEmpty("SampleStudio")) {
            TextPaint paint = new TextPaint();
            paint.setTextSize(36);
            paint.setColor(textColor);
            // The bitmap fits the text exactly: its width is the rounded-up measured width, and
            // its height runs from top to bottom of the font metrics (top is negative, hence abs).
            int textWidth = (int) Math.ceil(paint.measureText("SampleStudio"));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float bottom = Math.abs(fontMetrics.bottom);
            Bitmap bitmap = Bitmap.createBitmap(textWidth, (int) Math.ceil(Math.abs(fontMetrics.top) + bottom),
                    Bitmap.Config.ARGB_8888);
            // Drawing the baseline at the ascent's size puts the glyph tops at the bitmap's upper
            // edge.
            new Canvas(bitmap).drawText("SampleStudio", 0.0F, Math.abs(fontMetrics.ascent), paint);
            // The rectangle moves the bitmap 10 px right and 20 px down without scaling it, so a
            // 200x48 bitmap maps to (10,20)-(210,68) at alpha 1.0.
            renderer.setWaterMark(bitmap, new RectF(10, 20, bitmap.getWidth() + 10, bitmap.getHeight() + 20), 1.0F);
        }
        mediaComposer.setDataSource(renderer);
        // Audio is attached only when audioPath is non-empty; otherwise the movie has no music.
        if (!activity.audioPath.isEmpty()) {
            mediaComposer.setMusic(activity.audioPath);
        }
        PhotoFileListener listener = new PhotoFileListener(activity, file);
        mediaComposer.startRecord(listener);
    }

    public final PhotoActivity activity;

    public MovieExportClickListener(PhotoActivity activity) {
        this.activity = activity;
    }
}
