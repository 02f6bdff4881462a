package app.launcher;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.R;

public class PlaySoundClickListener implements View.OnClickListener, MediaPlayer.OnErrorListener {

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
                // The player keeps this listener through reset(): each clip starts once it has buffered.
                player.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
                player.mediaPlayer.setOnErrorListener(this);
                player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.mediaPlayer.setDataSource(soundURL);
                player.mediaPlayer.prepareAsync();
                holder.playButton.setImageResource(R.drawable.exo_controls_pause);
                player.playingIndex = position;
                Toast toast = Toast.makeText(player.activity, "Streaming sound, please wait...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                onError(player.mediaPlayer, 0, 0);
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

                player.mediaPlayer.setOnErrorListener(this);
                player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.mediaPlayer.setDataSource(soundURL);
                player.mediaPlayer.prepareAsync();
                holder.playButton.setImageResource(R.drawable.exo_controls_pause);
                player.playingIndex = position;
                Toast toast = Toast.makeText(player.activity, "Streaming sound, please wait...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                onError(player.mediaPlayer, 0, 0);
            }
        }
    }

    /** The clip could not be opened or streamed: the player is let go, so the next tap starts afresh. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.mediaPlayer != null) {
            player.mediaPlayer.release();
            player.mediaPlayer = null;
        }
        holder.playButton.setImageResource(R.drawable.exo_controls_play);
        Toast.makeText(player.activity, "Please check your internet connection", Toast.LENGTH_LONG).show();
        return true;
    }
}
