// Stand-in for the GPU camera recorder's listener (a camera device pipeline the build cannot run).
package app.launcher.gpu.camera;

public interface RecorderCallback {

    void onGetFlashSupport(boolean flashSupport);

    void onRecordStart();

    void onRecordComplete();

    void onCameraThreadFinish();
}
