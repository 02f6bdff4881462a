// Stand-in for the GL player view (an ExoPlayer output drawn through a GL filter, a renderer the
// build cannot run): it keeps the player and the filter it is given and clears each frame.
package app.launcher.video.view;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.launcher.video.gl.filter.GlFilter;

public class GlFilterView extends GLSurfaceView implements VideoListener {

    public static class PlayerRenderer implements GLSurfaceView.Renderer {
        public SimpleExoPlayer player;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    public SimpleExoPlayer player;
    public final PlayerRenderer renderer = new PlayerRenderer();
    public GlFilter filter;

    public GlFilterView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    public void setGlFilter(GlFilter filter) {
        this.filter = filter;
    }
}
