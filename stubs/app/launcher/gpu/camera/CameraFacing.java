// Stand-in for the GPU camera recorder's lens choice (a camera device pipeline the build cannot run).
package app.launcher.gpu.camera;

public enum CameraFacing {
    BACK, FRONT
}
