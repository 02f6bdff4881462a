package app.launcher

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.View
import app.imagepicker.core.model.ImageItem
import app.imagepicker.core.model.ImagePickerConfig
import com.mivonix.svideo.R
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity

/**
 * Launches the image picker from the video editor; the result comes back to the activity's
 * onActivityResult under activity.requestPhoto.
 */
class PickerLaunchListener(val activity: VideoEditorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        val config = ImagePickerConfig()
        val res = activity.resources

        // Custom the color of Toolbar
        config.toolbarColor = "#212121"
        config.statusBarColor = "#000000"
        config.toolbarTextColor = "#FFFFFF"

        // Custom the background color of images/folders list
        config.backgroundColor = "#FFFFFF"

        // Custom the accent color
        config.accentColor = "#4CAF50"

        // The settings below are defaults; several are replaced further down before the intent is
        // built.
        config.bottomBarColor = "#424242"

        // Custom the color of selection indicator
        config.indicatorColor = "#1976D2"

        // Show camera or not
        config.showCamera = false

        // Allow multiple images selection or not
        config.multipleSelection = true

        // Show Done button or not
        config.showDoneButton = true

        // Show number indicator or not
        config.showNumberIndicator = false

        // Show folder tab or not
        config.showFolderTab = true

        // Set max selection images count
        config.selectionLimit = Int.MAX_VALUE

        config.doneTitle = res.getString(R.string.imagepicker_action_done)
        config.folderTitle = res.getString(R.string.imagepicker_title_folder)
        config.imageTitle = res.getString(R.string.imagepicker_title_image)
        config.rootDirectory = ImagePickerConfig.defaultDirectory

        // Use the application label as title, falling back to "Camera"
        val packageManager = activity.packageManager
        // Stays "Camera" when the package lookup throws NameNotFoundException, which is caught and
        // ignored.
        var title = "Camera"
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = packageManager.getApplicationInfo(activity.applicationContext.packageName ?: "", 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        if (applicationInfo != null) {
            title = packageManager.getApplicationLabel(applicationInfo) as String
        }
        config.title = title

        // Return selected images immediately after capturing or not
        config.returnAfterCapture = false

        // Set already selected images
        val selectedImages = ArrayList<ImageItem>()
        config.selectedImages = selectedImages

        // These later assignments win over the ones above. The picker is limited to 5 images with
        // a number badge, and titled "Photo Picker" whatever the application label was.
        config.showDoneButton = true

        config.folderTitle = "Select 2-5 Photos"
        config.title="Photo Picker"
        config.multipleSelection = true
        config.showNumberIndicator = true
        config.selectionLimit = 5
        config.limitMessage = "You can select up to 5 photos"
        config.requestCode = activity.requestPhoto

        var cameraIntent: Intent
        // showCamera is false here, so this always opens ImagePickerActivity and skips the camera
        // branch.
        if (!config.showCamera) {
            cameraIntent = Intent(activity, ImagePickerActivity::class.java)
            cameraIntent.putExtra("ImagePickerConfig", config)
        } else {
            cameraIntent = Intent(activity, CameraActivity::class.java)
            cameraIntent.putExtra("ImagePickerConfig", config)
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        var reqCode = config.requestCode
        if (reqCode == 100) {
            reqCode = 100
        }
        if (config.showCamera) {
            activity.overridePendingTransition(0, 0)
        }
        // The request code is the value read back from config.requestCode, so the result is
        // matched against activity.requestPhoto.
        activity.startActivityForResult(cameraIntent, reqCode)
    }
}
