// Stand-in for com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity of the nguyenhoanglam ImagePicker library,
// which no registry serves. No caller asks for the camera-only picker (showCamera is never set), so this is just
// a valid activity.
package com.nguyenhoanglam.imagepicker.ui.camera;

import androidx.appcompat.app.AppCompatActivity;

public class CameraActivity extends AppCompatActivity {
}
