/*
 * Play/pause handler for one row of the sound list; all rows share one MediaPlayer and the index
 * of the playing row through SoundListAdapter. With no player, a tap creates one and streams the
 * row's clip. On the playing row, a tap toggles pause. On another row, a tap resets the same
 * player and streams the new clip. Playback starts once buffering ends, and completion or any
 * error restores the play icon. Errors release the player and null the field, so the next tap
 * takes the first branch.
 */
package app.launcher;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.R;

public class PlaySoundClickListener implements View.OnClickListener, MediaPlayer.OnErrorListener {

    public final SoundListAdapter adapter;
    public final SoundListAdapter.SoundViewHolder holder;
    /**
     * The row position fixed when bound; compared with adapter.playingIndex to tell a toggle from
     * a switch.
     */
    public final int position;

    public PlaySoundClickListener(SoundListAdapter adapter, SoundListAdapter.SoundViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mediaPlayer == null) {
            try {
                // Same URL rule as the download listener: a path without "member" gets "member/"
                // inserted after the base.
                String clipPath = holder.clip.getString("Clip_path");
                String soundURL = "http://media-host.example/";
                if (!clipPath.contains("member")) {
                    soundURL += "member/";
                }
                soundURL += clipPath;
                Log.v("soundApp", "playing sound: " + soundURL);
                // Listeners are attached before setDataSource and prepareAsync, so preparation,
                // completion and failure are all reported.
                adapter.mediaPlayer = new MediaPlayer();
                adapter.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        holder.playButton.setImageResource(R.drawable.exo_controls_play);
                    }
                });
                // The player keeps this listener through reset(): each clip starts once it has buffered.
                adapter.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
                adapter.mediaPlayer.setOnErrorListener(this);
                adapter.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                adapter.mediaPlayer.setDataSource(soundURL);
                // prepareAsync returns at once, so the pause icon and playingIndex are set before
                // any sound is heard.
                adapter.mediaPlayer.prepareAsync();
                holder.playButton.setImageResource(R.drawable.exo_controls_pause);
                adapter.playingIndex = position;
                Toast toast = Toast.makeText(adapter.activity, "Streaming sound, please wait...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                // Catches a missing Clip_path or a failing setDataSource; onError releases any
                // player already created.
                onError(adapter.mediaPlayer, 0, 0);
            }
        }
        else if (position == adapter.playingIndex) {
            // Same row: pause if playing, otherwise resume, with the icon following the new state.
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.pause();
                holder.playButton.setImageResource(R.drawable.exo_controls_play);
            }
            else {
                adapter.mediaPlayer.start();
                holder.playButton.setImageResource(R.drawable.exo_controls_pause);
            }
        }
        else {
            // stop then reset returns the player to idle so setDataSource can be called again. The
            // prepared listener is kept, but the completion listener is replaced so that
            // completion updates this row's button rather than the previous row's.
            adapter.mediaPlayer.stop();
            adapter.mediaPlayer.reset();
            adapter.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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

                adapter.mediaPlayer.setOnErrorListener(this);
                adapter.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                adapter.mediaPlayer.setDataSource(soundURL);
                adapter.mediaPlayer.prepareAsync();
                holder.playButton.setImageResource(R.drawable.exo_controls_pause);
                // From here on, taps on this row toggle and taps on other rows switch.
                adapter.playingIndex = position;
                Toast toast = Toast.makeText(adapter.activity, "Streaming sound, please wait...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                onError(adapter.mediaPlayer, 0, 0);
            }
        }
    }

    /** The clip could not be opened or streamed: the player is let go, so the next tap starts afresh. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // A Clip_path failure in the first branch reaches here before any player exists, so the
        // field can be null.
        if (adapter.mediaPlayer != null) {
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
        }
        holder.playButton.setImageResource(R.drawable.exo_controls_play);
        Toast.makeText(adapter.activity, "Please check your internet connection", Toast.LENGTH_LONG).show();
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not also called.
        return true;
    }
}
