// Stand-in for the video composer (a GL/MediaCodec encoder the build cannot run): it holds the
// settings the editor gives it; EncodeTask copies the source to the destination unchanged.
package app.launcher.gpu.composer;

import android.util.Size;

import java.util.concurrent.ExecutorService;

import app.launcher.video.gl.filter.GlFilter;

public class VideoEncoder {

    public interface EncoderProgressListener {
        void onCompleted();

        void onFailed(Exception exception);
    }

    final String srcPath;
    final String destPath;
    public EncoderPreset preset;
    public Size outputSize;
    public int bitrate;
    public ScaleMode scaleMode;
    public GlFilter filter;
    public float speed;
    public VideoCodec codec;
    public EncoderProgressListener listener;
    public EncodeTask engine;
    public ExecutorService executorService;

    public VideoEncoder(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }
}
