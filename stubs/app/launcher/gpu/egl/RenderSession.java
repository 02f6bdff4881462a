// Stand-in for the GPU camera recorder's preview renderer (a GL pipeline the build cannot run):
// it keeps the preview view and the current filter and clears each frame.
package app.launcher.gpu.egl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.launcher.video.gl.filter.GlFilter;

public class RenderSession implements GLSurfaceView.Renderer {
    public GLSurfaceView glSurfaceView;
    public GlFilter filter;

    public RenderSession(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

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
