// Stand-in for the GPU camera recorder (camera device, GL preview and encoder, which the build
// cannot run). It looks the lens up through the CameraManager, reports flash support, toggles the
// torch, keeps the point it is asked to focus on, and on stop writes its output file and reports
// the recording complete. The camera handler runs on the main looper; message 2 stops the preview
// and reports the thread finished.
package app.launcher.gpu.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.launcher.gpu.camera.media.MediaChannels;
import app.launcher.gpu.egl.RenderSession;

public class GpuCameraRecorder {
    public boolean isRecording;
    public boolean flashSupport;
    public MediaChannels mediaChannels;
    public RenderSession renderSession;
    public Handler handler;
    public float[] focusPoint;

    final RecorderCallback callback;
    private final CameraManager cameraManager;
    private String cameraId;
    private boolean torchOn;

    public GpuCameraRecorder(RecorderCallback callback, GLSurfaceView view, int fileWidth, int fileHeight,
                             int cameraWidth, int cameraHeight, CameraFacing facing, boolean flipHorizontal,
                             boolean flipVertical, boolean mute, CameraManager cameraManager,
                             boolean isLandscapeDevice, int degrees, boolean recordNoFilter) {
        this.callback = callback;
        this.cameraManager = cameraManager;
        renderSession = new RenderSession(view);
        view.setEGLContextClientVersion(2);
        view.setRenderer(renderSession);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleCameraMessage(msg);
            }
        };
        final int lens = facing == CameraFacing.FRONT
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        handler.post(new Runnable() {
            @Override
            public void run() {
                openCamera(lens);
            }
        });
    }

    private void openCamera(int lens) {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lens) {
                    cameraId = id;
                    flashSupport = Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
                    break;
                }
            }
        } catch (CameraAccessException e) {
            cameraId = null;
        }
        callback.onGetFlashSupport(flashSupport);
    }

    private void handleCameraMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // stop preview: the torch goes off with the camera
                if (torchOn) {
                    setTorch(false);
                }
                callback.onCameraThreadFinish();
                break;
            case 3:
                // manual focus: no lens to move, the point (x, y, view width, view height) is kept
                focusPoint = (float[]) msg.obj;
                break;
            case 4:
                setTorch(!torchOn);
                break;
            default:
                // 5 auto focus: no lens to move
                break;
        }
    }

    private void setTorch(boolean on) {
        try {
            if (cameraId != null) {
                cameraManager.setTorchMode(cameraId, on);
                torchOn = on;
            }
        } catch (CameraAccessException e) {
            torchOn = false;
        }
    }

    public void changeManualFocusPoint(float x, float y, int width, int height) {
        handler.sendMessage(handler.obtainMessage(3, new float[]{x, y, width, height}));
    }

    public void stop() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        if (mediaChannels != null) {
            mediaChannels.stop();
        }
        callback.onRecordComplete();
    }
}
