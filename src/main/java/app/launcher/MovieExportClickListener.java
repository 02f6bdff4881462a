package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.mivonix.svideo.PhotoActivity;

import java.io.File;

public final class MovieExportClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View view) {
            activity.player.f();
            //show progress
            activity.progressBar.setProgress(0);
            activity.progressBar.setMax(100);
            activity.progressBar.setVisibility(View.VISIBLE);

        final a.j.a.m.c_2 mediaComposer = new a.j.a.m.c_2(activity);
        activity.glView.getWidth();
        activity.glView.getHeight();

        // The output file is video/photoMovie.mp4 inside the cache directory.
        File file = new File(activity.getCacheDir(),"/video/photoMovie.mp4");
        // Output size is the GL view's current size, so the view must be laid out with non-zero
        // size before export.
        int videoWidth = activity.glView.getWidth();
        int videoHeight = activity.glView.getHeight();
        String outputPath = file.getAbsolutePath();
        // output configuration: size, bitrate, frame rate, key frame interval, path
        mediaComposer.g = videoWidth;
        mediaComposer.h = videoHeight;
        // With the order above, this is a bitrate of 2,000,000, 30 frames per second and a key
        // frame interval of 1.
        mediaComposer.i = 2000000;
        mediaComposer.j = 30;
        mediaComposer.k = 1;
        mediaComposer.r = outputPath;
        // Marks output as configured; the check below throws without it.
        mediaComposer.c = true;
        a.j.a.a_2 movie = a.h.a.e.a_2.m(activity.currentSource.a, activity.glRenderer);
        a.j.a.n.b_2 renderer = new a.j.a.n.b_2(activity.movieRenderer);
        renderer.e(movie);
        int textColor = Color.argb(255,255,255,255);
        // draw the watermark text into a bitmap and attach it to the renderer
        if (!TextUtils.isEmpty("SampleStudio")) {
            a.j.a.o.j_2<a.j.a.l.f_2> painter = renderer.j;
            // An existing painter of type r is kept, and any other painter is replaced.
            if (painter == null || !(painter instanceof a.j.a.o.r)) {
                renderer.j = new a.j.a.o.r();
            }
            TextPaint paint = new TextPaint();
            paint.setTextSize(36);
            paint.setColor(textColor);
            // The bitmap fits the text at size 36: width is rounded up, height runs from font top
            // to bottom.
            int textWidth = (int) Math.ceil(paint.measureText("SampleStudio"));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float bottom = Math.abs(fontMetrics.bottom);
            Bitmap bitmap = Bitmap.createBitmap(textWidth, (int) Math.ceil(Math.abs(fontMetrics.top) + bottom),
                    Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawText("SampleStudio", 0.0F, Math.abs(fontMetrics.ascent), paint);
            ((a.j.a.o.r) renderer.j).s(bitmap, new RectF(10, 20, bitmap.getWidth() + 10, bitmap.getHeight() + 20), 1.0F);
            Rect viewport = renderer.c;
            // Viewport bounds are applied only once the renderer has a viewport of positive width.
            if (viewport != null && viewport.width() > 0) {
                a.j.a.o.j_2<a.j.a.l.f_2> currentPainter = renderer.j;
                Rect bounds = renderer.c;
                currentPainter.p(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
        mediaComposer.b = renderer;
        // Audio is attached only when audioPath is non-empty; otherwise e stays unset.
        if (!activity.audioPath.isEmpty()) {
            mediaComposer.e = activity.audioPath;
        }
        MovieListener listener = new MovieListener(activity, file);
        // Both checks restate the setup above; with c true and b set they do not throw here.
        if (!mediaComposer.c) {
            throw new RuntimeException("please configOutput first.");
        }
        if (mediaComposer.b == null) {
            throw new RuntimeException("please setDataSource first.");
        }
        // The handler runs on d's looper.
        Handler handler = new Handler(mediaComposer.d.getLooper());
        // Only the first entry in the renderer's list gets the listener and is started.
        a.j.a.o.j_2 target = mediaComposer.b.a_5.b.get(0);
        target.i = new a.j.a.m.b_2(mediaComposer, target, handler, listener);
        target.n();
    }

    public final PhotoActivity activity;

    public MovieExportClickListener(PhotoActivity activity) {
        this.activity = activity;
    }
}
