package app.launcher;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.R;

public class PlaySoundClickListener implements View.OnClickListener {

    public final SoundListAdapter player;
    public final SoundListAdapter.SoundViewHolder holder;
    public final int position;

    public PlaySoundClickListener(SoundListAdapter player, SoundListAdapter.SoundViewHolder holder, int position) {
        this.player = player;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (player.mediaPlayer == null) {
            try {
                String clipPath = holder.clip.getString("Clip_path");
                String soundURL = "http://media-host.example/";
                if (!clipPath.contains("member")) {
                    soundURL += "member/";
                }
                soundURL += clipPath;
                Log.v("soundApp", "playing sound: " + soundURL);
                player.mediaPlayer = new MediaPlayer();
                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        holder.playButton.setImageResource(R.drawable.exo_controls_play);
                    }
                });
                player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.mediaPlayer.setDataSource(soundURL);
                player.mediaPlayer.prepare();
                player.mediaPlayer.start();
                holder.playButton.setImageResource(R.drawable.exo_controls_pause);
                player.playingIndex = position;
                Toast toast = Toast.makeText(player.activity, "Streaming sound, please wait...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (position == player.playingIndex) {
            if (player.mediaPlayer.isPlaying()) {
                player.mediaPlayer.pause();
                holder.playButton.setImageResource(R.drawable.exo_controls_play);
            }
            else {
                player.mediaPlayer.start();
                holder.playButton.setImageResource(R.drawable.exo_controls_pause);
            }
        }
        else {
            player.mediaPlayer.stop();
            player.mediaPlayer.reset();
            player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    holder.playButton.setImageResource(R.drawable.exo_controls_play);
                }
            });
            try {
                String clipPath = holder.clip.getString("Clip_path");
                String soundURL = "http://media-host.example/";
                if (!clipPath.contains("member")) {
                    soundURL += "member/";
                }
                soundURL += clipPath;

                player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.mediaPlayer.setDataSource(soundURL);
                player.mediaPlayer.prepare();
                player.mediaPlayer.start();
                holder.playButton.setImageResource(R.drawable.exo_controls_pause);
                player.playingIndex = position;
                Toast toast = Toast.makeText(player.activity, "Streaming sound, please wait...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
