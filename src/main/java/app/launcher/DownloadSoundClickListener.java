/*
 * Picks a sound from the list by downloading it. Any preview playing in the adapter's shared
 * MediaPlayer is stopped and released first. The clip is then fetched as bytes through Volley,
 * with AudioDownloadListener and ConnectionErrorListener attached to the request.
 */
package app.launcher;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class DownloadSoundClickListener implements View.OnClickListener {

    public final SoundListAdapter adapter;
    public final SoundListAdapter.SoundViewHolder holder;

    public DownloadSoundClickListener(SoundListAdapter adapter, SoundListAdapter.SoundViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // Nulling the field after release makes PlaySoundClickListener build a fresh player on
            // its next tap.
            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.stop();
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
            }
            String clipPath = holder.clip.getString("Clip_path");
            String soundURL = "http://media-host.example/";
            // Paths that already contain "member" are appended as they are; others get the
            // "member/" prefix, so "a.mp3" becomes the base plus "member/a.mp3".
            if (!clipPath.contains("member")) {
                soundURL += "member/";
            }
            soundURL += clipPath;
            ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, soundURL, new AudioDownloadListener(adapter, holder), new ConnectionErrorListener(adapter), null);
            Volley.newRequestQueue(adapter.activity, new HurlStack()).add(request);
            Toast toast = Toast.makeText(adapter.activity, "Downloading sound, please wait...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Toast.makeText(adapter.activity, "Failed to select sound", Toast.LENGTH_LONG).show();
        }
    }
}
