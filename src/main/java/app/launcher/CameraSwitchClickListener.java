/*
 * Toggles the editor between back and front camera. The current camera is released first, then
 * cameraFacing flips and facingChanged is set on the shared VideoEditorActivity.
 */
package app.launcher;

import android.view.View;

import app.launcher.gpu.camera.CameraFacing;

public final class CameraSwitchClickListener implements View.OnClickListener {

    public final VideoEditorActivity controller;

    public CameraSwitchClickListener(VideoEditorActivity controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.releaseCamera();
        // Any value other than BACK, including null, becomes BACK.
        if (controller.cameraFacing == CameraFacing.BACK) {
            controller.cameraFacing = CameraFacing.FRONT;
        } else {
            controller.cameraFacing = CameraFacing.BACK;
        }

        controller.facingChanged = true;
    }
}
