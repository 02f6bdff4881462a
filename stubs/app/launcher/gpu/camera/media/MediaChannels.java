// Stand-in for the GPU camera recorder's muxer with its video and audio encoders (a camera and
// encoder pipeline the build cannot run). Nothing is captured: stop() writes the output file as an
// MP4 header (ftyp, moov with mvhd) that carries the recorded duration.
package app.launcher.gpu.camera.media;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaChannels {

    public static class Channel {
        public void release() {
        }
    }

    public Channel firstChannel = new Channel();
    public Channel secondChannel = new Channel();
    private final String outputPath;
    private final long startTime = System.currentTimeMillis();

    public MediaChannels(String outputPath) {
        this.outputPath = outputPath;
    }

    public void stop() {
        try {
            writeMp4(outputPath, System.currentTimeMillis() - startTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeMp4(String path, long durationMs) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(116);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.write(new byte[12]);
            out.writeInt(1000);
            out.writeInt((int) durationMs);
            out.writeInt(0x10000);
            out.writeShort(0x100);
            out.write(new byte[10]);
            int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(1);
        }
    }
}
