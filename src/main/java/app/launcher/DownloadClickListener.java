/*
 * Download button handler for the home feed. When the stored CAMERA_PERMISSION preference is true,
 * it shows and resets the fragment's progress bar, starts a ProgressCountdownTimer and fetches
 * fragment.videoUrl as raw bytes with Volley. SaveVideoCallback and ProgressHideCallback are
 * handed to the request. Otherwise it asks for the camera, audio and storage permissions and stops
 * there.
 */
package app.launcher;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.mivonix.svideo.R;

public class DownloadClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DownloadClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences(fragment.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The flag is read from the app's private preferences file and defaults to false, so a
        // missing entry always takes the permission branch.
        if (prefs.getBoolean("CAMERA_PERMISSION", false)) {
            Toast.makeText(fragment.getActivity(), "Downloading video, Please wait...", Toast.LENGTH_LONG).show();
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.setProgress(0);
            new ProgressCountdownTimer(fragment, 30000, 1000).start();
            ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, fragment.videoUrl, new SaveVideoCallback(fragment), new ProgressHideCallback(fragment), null);
            // A new request queue on a HurlStack is built for each tap.
            Volley.newRequestQueue(fragment.getActivity(), new HurlStack()).add(request);
        } else {
            // If all four are already granted, this tap neither downloads nor requests anything.
            if ((fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    || (fragment.getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                    || (fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (fragment.getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ) {
                final String[] PERMISSIONS = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                // The outcome comes back to the fragment's onRequestPermissionsResult with request
                // code 1.
                fragment.requestPermissions(PERMISSIONS, 1);
            }
        }
    }
}
