package app.launcher;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class DownloadSoundClickListener implements View.OnClickListener {

    public final SoundListAdapter player;
    public final SoundListAdapter.SoundViewHolder holder;

    public DownloadSoundClickListener(SoundListAdapter player, SoundListAdapter.SoundViewHolder holder) {
        this.player = player;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            if (player.mediaPlayer != null) {
                player.mediaPlayer.stop();
                player.mediaPlayer.release();
                player.mediaPlayer = null;
            }
            String clipPath = holder.clip.getString("Clip_path");
            String soundURL = "http://media-host.example/";
            if (!clipPath.contains("member")) {
                soundURL += "member/";
            }
            soundURL += clipPath;
            ByteArrayRequest request = new ByteArrayRequest(0, soundURL, new AudioDownloadListener(player, holder), new ConnectionErrorListener(player), null);
            Volley.newRequestQueue(player.activity, new HurlStack()).add(request);
            Toast toast = Toast.makeText(player.activity, "Downloading sound, please wait...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Toast.makeText(player.activity, "Failed to select sound", Toast.LENGTH_LONG).show();
        }
    }
}
