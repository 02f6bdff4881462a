// Stand-in for the video composer's output rotation (a GL/MediaCodec encoder the build cannot run).
package app.launcher.gpu.composer;

public enum EncoderPreset {
    NORMAL
}
