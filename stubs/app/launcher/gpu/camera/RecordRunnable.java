// Stand-in for the GPU camera recorder's start-recording task (a camera device pipeline the build
// cannot run): it opens the output and reports that recording has started.
package app.launcher.gpu.camera;

import app.launcher.gpu.camera.media.MediaChannels;

public class RecordRunnable implements Runnable {
    private final GpuCameraRecorder recorder;
    private final String filePath;

    public RecordRunnable(GpuCameraRecorder recorder, String filePath) {
        this.recorder = recorder;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        recorder.mediaChannels = new MediaChannels(filePath);
        recorder.callback.onRecordStart();
    }
}
