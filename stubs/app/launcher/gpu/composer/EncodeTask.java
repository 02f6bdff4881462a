// Stand-in for the video composer's encode run (a GL/MediaCodec encoder the build cannot run): it
// copies the source file to the destination and reports completion or failure to the listener.
package app.launcher.gpu.composer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncodeTask implements Runnable {
    private final VideoEncoder encoder;

    public EncodeTask(VideoEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.engine = this;
        IOException failure = null;
        try (InputStream in = new FileInputStream(encoder.srcPath);
             OutputStream out = new FileOutputStream(encoder.destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            failure = e;
        }
        encoder.engine = null;
        encoder.executorService.shutdown();
        if (failure == null) {
            encoder.listener.onCompleted();
        } else {
            encoder.listener.onFailed(failure);
        }
    }
}
