/*
 * Checks the image picker flows: from the feed's create dialog, for one photo or several, and from
 * the camera screen's gallery button. images copies six test photos into external files and
 * registers a content provider for the media authority that answers only the external images URI,
 * with one row per path and ids starting at 1. pick plays the started picker itself: it taps grid
 * positions, presses Done and hands the picker's result back to the host, which then starts the
 * next screen. Tapped grid positions are checked against paths by the same index, so grid order
 * follows the cursor rows.
 */
package com.mivonix.svideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import java.io.File;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Filled in order, so index i is the file img<i>.jpg and has row id i + 1.
     */
    final List<String> paths = new ArrayList<>();

    // The device's images, as the media store lists them
    @Before
    public void images() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        for (int i = 0; i < 6; i++) {
            File f = TestBackend.file("photo.jpg", dir);
            File g = new File(dir, "img" + i + ".jpg");
            f.renameTo(g);
            paths.add(g.getPath());
        }
        // Registered under the media authority so that content resolver queries for images reach
        // this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                // Any other URI gets a null cursor. Each row holds two values, so the requested
                // projection must have exactly two columns, id then path, or addRow rejects the
                // row.
                if (!u.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return null;
                MatrixCursor c = new MatrixCursor(p);
                for (int i = 0; i < paths.size(); i++) c.addRow(new Object[]{i + 1, paths.get(i)});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /**
     * Opens a fresh feed and chooses a row of the create dialog; in these tests row 0 picks one
     * photo and row 1 several.
     */
    MainActivity openCreateChoice(int which) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.navigation_create).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        return main;
    }

    // Runs the picker the app started: taps the images (by index), then Done; the app gets the result
    ImagePickerActivity pick(Activity host, int... taps) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The picker must be started with request code 102.
        assertEquals(102, started.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        for (int t : taps) {
            // Each tap idles the looper so the grid updates its selection badges and toasts before
            // the next tap.
            grid.findViewHolderForAdapterPosition(t).itemView.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        picker.findViewById(R.id.button_done).performClick();
        // Hands the picker's result code and intent back to the host, as the system would after
        // the picker finishes.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /**
     * The selection number shown on a grid cell.
     */
    TextView badge(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_selected_number);
    }

    @Test
    public void onePhotoFromTheFeed() {
        MainActivity main = openCreateChoice(0);
        pick(main, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SinglePhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(paths.get(3), next.getStringExtra("PHOTO"));
    }

    @Test
    public void severalPhotosFromTheFeedInSelectionOrderAtMostFive() {
        MainActivity main = openCreateChoice(1);
        // Tracing the taps: 5, 0, 3, 1 and 2 fill the five slots; tapping 4 is refused with the
        // toast; tapping 0 and then 1 unselects them. That leaves 5, 3, 2, so cell 3 shows 2 and
        // cell 4 has no badge.
        ImagePickerActivity picker = pick(main, 5, 0, 3, 1, 2, 4, 0, 1);
        assertEquals("You can select max 5 photos", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertEquals("2", badge(grid, 3).getText().toString());
        assertEquals(View.GONE, badge(grid, 4).getVisibility());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        // The order follows selection, not grid position.
        assertArrayEquals(new String[]{paths.get(5), paths.get(3), paths.get(2)}, next.getStringArrayExtra("PHOTO_LIST"));
    }

    @Test
    public void fromTheCameraScreen() {
        PortraitCameraActivity camera = Robolectric.setupActivity(PortraitCameraActivity.class);
        camera.findViewById(R.id.btn_photo_gallery).performClick();
        pick(camera, 2);
        FrameLayout preview = camera.findViewById(R.id.wrap_view);
        // A single pick from the camera screen appears as an ImageView drawable in wrap_view
        // instead of starting another screen; two picks open the slideshow.
        assertNotNull(((ImageView) preview.getChildAt(0)).getDrawable());
        camera.findViewById(R.id.btn_photo_gallery).performClick();
        pick(camera, 1, 4);
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{paths.get(1), paths.get(4)}, next.getStringArrayExtra("PHOTO_LIST"));
    }

    @Test
    public void okWithoutDataFailsToSelect() {
        MainActivity main = openCreateChoice(0);
        // Returns RESULT_OK with no data straight to the feed, without running the picker.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("Failed to select photo", ShadowToast.getTextOfLatestToast());
        // Reset so that the second assertion cannot pass on the first toast.
        ShadowToast.reset();
        PortraitCameraActivity camera = Robolectric.setupActivity(PortraitCameraActivity.class);
        camera.findViewById(R.id.btn_photo_gallery).performClick();
        // Here the gallery start is taken from the general list of started activities and answered
        // with no data as well.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("Failed to select photo", ShadowToast.getTextOfLatestToast());
    }
}
