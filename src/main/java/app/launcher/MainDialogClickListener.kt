/*
 * Handles a pick from a list dialog by its index. Items 0 and 1 open the image picker with a fixed
 * configuration, and the result comes back under the activity's imagePickerRequestCode. Item 2
 * opens the portrait camera screen and item 3 the audio trimmer, but only when the activity
 * reports camera permission; otherwise each asks for permissions with its own request code. The
 * dialog is dismissed after every choice, including indices outside 0..3, which do nothing else.
 */
package app.launcher

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.imagepicker.core.model.ImageItem
import app.imagepicker.core.model.ImagePickerConfig
import com.mivonix.svideo.AudioTrimmerActivity
import com.mivonix.svideo.MainActivity
import com.mivonix.svideo.PortraitCameraActivity
import com.mivonix.svideo.R
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity

class MainDialogClickListener(val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val config: ImagePickerConfig
        val packageManager: PackageManager
        var title: String
        var applicationInfo: ApplicationInfo?
        when (which) {
            // Both items launch the same picker with identical settings.
            0, 1 -> {
                config = ImagePickerConfig()
                val res = activity.resources

                // Custom the color of Toolbar
                config.toolbarColor = "#212121"
                config.statusBarColor = "#000000"
                config.toolbarTextColor = "#FFFFFF"

                // Custom the background color of images/folders list
                config.backgroundColor = "#FFFFFF"

                // Custom the accent color
                config.accentColor = "#4CAF50"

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
                packageManager = activity.packageManager
                title = "Camera"
                applicationInfo = null
                // getApplicationInfo throws NameNotFoundException for an unknown package name. The
                // empty catch leaves applicationInfo null, so the title stays "Camera".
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

                // These assignments come after the defaults above and replace them. The picker
                // therefore opens with numbered indicators, a limit of 5 and the title "Photo
                // Picker".
                config.showDoneButton = true

                config.folderTitle = "Select Photos"
                config.title = "Photo Picker"
                config.multipleSelection = true
                config.showNumberIndicator = true
                config.selectionLimit = 5
                config.limitMessage = "You can select max 5 photos"
                // The picker's result reaches the activity's onActivityResult under this code.
                config.requestCode = activity.imagePickerRequestCode

                var cameraIntent: Intent
                // With showCamera false, the picker activity is launched. The other branch opens
                // the camera screen with the no-animation flag.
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
                // overridePendingTransition(0, 0) turns off the transition animation for the
                // camera launch.
                if (config.showCamera) {
                    activity.overridePendingTransition(0, 0)
                }
                activity.startActivityForResult(cameraIntent, reqCode)
            }
            // Without camera permission the request goes out with code 88888, whose grant starts the
            // camera.
            2 -> if (activity.cameraPermissionGranted) {
                val intent = Intent(activity, PortraitCameraActivity::class.java)
                activity.startActivity(intent)
            } else {
                MainActivity.requestAppPermissions(activity, 88888)
            }
            // Uses the same camera permission check as item 2. Code 99999 differs from item 2's
            // 88888, so the two permission requests can be told apart in the result.
            3 -> if (activity.cameraPermissionGranted) {
                val intent = Intent(activity, AudioTrimmerActivity::class.java)
                // Request code 1 tags the trimmer's result when it returns to the activity.
                activity.startActivityForResult(intent, 1)
            } else {
                MainActivity.requestAppPermissions(activity, 99999)
            }
        }
        // Runs after every branch, including an index that matches no case.
        dialog.dismiss()
    }
}
