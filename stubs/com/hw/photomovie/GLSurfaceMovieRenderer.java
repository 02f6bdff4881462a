// Stand-in for the photo-movie library's GLSurfaceMovieRenderer, a GL renderer; no registry serves
// the library. Not the library: it draws nothing, it only carries the view, the movie and the
// watermark to the player and the recorder stand-ins.
package com.hw.photomovie;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

public class GLSurfaceMovieRenderer {
    public final GLSurfaceView glView;
    public PhotoMovie photoMovie;
    public Bitmap waterMark;
    public RectF waterMarkRect;

    public GLSurfaceMovieRenderer(GLSurfaceView glView) {
        this.glView = glView;
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.glView = renderer.glView;
        this.waterMark = renderer.waterMark;
        this.waterMarkRect = renderer.waterMarkRect;
    }

    public void setPhotoMovie(PhotoMovie photoMovie) {
        this.photoMovie = photoMovie;
    }

    /**
     * The alpha is ignored here, while the library draws the watermark with it.
     */
    public void setWaterMark(Bitmap bitmap, RectF rect, float alpha) {
        this.waterMark = bitmap;
        this.waterMarkRect = rect;
    }
}
