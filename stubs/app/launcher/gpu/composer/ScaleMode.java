// Stand-in for the video composer's fill mode (a GL/MediaCodec encoder the build cannot run).
package app.launcher.gpu.composer;

public enum ScaleMode {
    PRESERVE_ASPECT_CROP
}
