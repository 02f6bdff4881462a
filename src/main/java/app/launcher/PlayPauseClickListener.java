/*
 * Toggles playback of the VideoEditorActivity's player and swaps the ImageView icon to match.
 */
package app.launcher;

import android.widget.ImageView;

import com.mivonix.svideo.R;

public class PlayPauseClickListener implements android.view.View.OnClickListener {
   public void onClick(android.view.View view) {
      // The state read and flipped is playWhenReady. While playing, the icon becomes "play" to
      // show the next action, and while paused it becomes "pause".
      if (activity.player.getPlayWhenReady()) {
         activity.player.setPlayWhenReady(false);
         imageView.setImageResource(R.drawable.exo_controls_play);
      } else {
         activity.player.setPlayWhenReady(true);
         imageView.setImageResource(R.drawable.exo_controls_pause);
      }

   }

   public final VideoEditorActivity activity;
   public final ImageView imageView;

   public PlayPauseClickListener(VideoEditorActivity editorActivity, ImageView view) {
      activity = editorActivity;
      imageView = view;
   }
}
