package app.launcher;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.R;

public class DownloadClickListener implements View.OnClickListener {

    public final VideoFragment fragment;

    public DownloadClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = fragment.j().getSharedPreferences(fragment.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        if (prefs.getBoolean("CAMERA_PERMISSION", false)) {
            Toast.makeText(fragment.j(), "Downloading video, Please wait...", Toast.LENGTH_LONG).show();
            String url = fragment.videoUrl;
            fragment.downloadProgress.setVisibility(View.VISIBLE);
            fragment.downloadProgress.setProgress(0);
            new ProgressCountdownTimer(fragment, 30000, 1000).start();
            ByteArrayRequest request = new ByteArrayRequest(0, url, new SaveVideoCallback(fragment), new ProgressHideCallback(fragment), null);
            d.t.f_2.x(fragment.j(), new a.b.c.w.f_2()).a(request);
        } else {
            if ((fragment.j().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    || (fragment.j().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                    || (fragment.j().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (fragment.j().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ) {
                final String[] PERMISSIONS = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                d.l.b.n host = fragment.t;
                if (host == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                host.k(fragment, PERMISSIONS, 1);
            }
        }
    }
}
