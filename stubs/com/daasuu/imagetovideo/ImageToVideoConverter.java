// Stand-in for the image-to-video converter (an encoder the build cannot run): on its own thread
// it writes the output as an MP4 header of the asked duration (durationUs) and reports completion,
// or failure when the photo cannot be read.
package com.daasuu.imagetovideo;

import android.util.Size;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.launcher.gpu.camera.media.MediaChannels;

/**
 * Ignores size and renders no frames: the output is only an MP4 header lasting durationUs / 1000
 * ms, whereas the library encodes the image itself into video.
 */
public class ImageToVideoConverter {
    private final String outputPath;
    private final String inputImagePath;
    private final EncodeListener listener;
    private final long durationUs;

    public ImageToVideoConverter(String outputPath, String inputImagePath, EncodeListener listener,
                                 Size size, long durationUs) {
        this.outputPath = outputPath;
        this.inputImagePath = inputImagePath;
        this.listener = listener;
        this.durationUs = durationUs;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!new File(inputImagePath).isFile()) {
                        throw new FileNotFoundException(inputImagePath);
                    }
                    MediaChannels.writeMp4(outputPath, durationUs / 1000);
                    listener.onCompleted();
                } catch (IOException e) {
                    listener.onFailed(e);
                }
            }
        }).start();
    }
}
