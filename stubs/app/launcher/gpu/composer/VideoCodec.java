// Stand-in for the video composer's output video format (a GL/MediaCodec encoder the build cannot run).
package app.launcher.gpu.composer;

public enum VideoCodec {
    HEVC
}
