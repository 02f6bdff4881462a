/*
 * Replaces the editor's preview with a fresh ExoPlayer that plays the file at the activity's
 * videoPath in a loop, rendered through a new GlFilterView with a centered play/pause button on
 * top. The task writes the new player and view, the reported duration and a value derived from it
 * back into the activity's fields. It also releases the player it replaces.
 */
package app.launcher;

import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.launcher.video.view.GlFilterView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.mivonix.svideo.R;

import java.io.File;

public final class PlayerSetupTask implements Runnable {

    public final VideoEditorActivity activity;

    @Override
    public final void run() {
        FrameLayout wrap = activity.findViewById(R.id.wrap_view);
        // Clears the old filter view and button so repeated runs do not stack views in the
        // container.
        wrap.removeAllViews();
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(activity);
        // The old player is released before the field is overwritten; otherwise its decoder
        // resources would stay held with no reference left to free them.
        if (activity.player != null) activity.player.release();
        activity.player = builder.build();

        activity.player.seekTo(0, 0L);
        File file = new File(activity.videoPath);
        Uri uri = Uri.fromFile(file);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, "exoplayer-codelab");
        DefaultExtractorsFactory factory = new DefaultExtractorsFactory();
        MediaSource videoSource = new ProgressiveMediaSource.Factory(
                dataSourceFactory, factory).createMediaSource(uri);
        // With resetPosition true playback starts from the beginning, and with resetState false
        // the player's other state is kept.
        activity.player.prepare(videoSource, true, false);
        activity.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        activity.startTimeMs=activity.player.getDuration();
        // File size in bits divided by startTimeMs, then times 1000: a 2,000,000-byte file with a
        // startTimeMs of 10,000 gives 16,000,000 / 10,000 = 1,600, then 1,600,000, under the
        // 2,000,000 cap. The long division truncates before the multiply, and a startTimeMs of
        // zero throws ArithmeticException.
        activity.endTimeMs=(file.length()*8)/activity.startTimeMs*1000;
        if(activity.endTimeMs>2000000L)
            activity.endTimeMs=2000000L;
        activity.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        VideoSizeListener videoSizeListener = new VideoSizeListener(activity);
        activity.player.addVideoListener(videoSizeListener);
        activity.glFilterView = new GlFilterView(activity);
        GlFilterView glFilterView = activity.glFilterView;
        SimpleExoPlayer exoPlayer = activity.player;
        SimpleExoPlayer previousPlayer = glFilterView.player;
        // release the player the view was attached to before
        if (previousPlayer != null) {
            previousPlayer.release();
            glFilterView.player = null;
        }
        glFilterView.player = exoPlayer;
        // The view and its renderer get the same player, and the view is registered for the
        // player's video size events.
        exoPlayer.addVideoListener(glFilterView);
        glFilterView.renderer.player = exoPlayer;
        wrap.addView(activity.glFilterView);
        ImageView imageView = new ImageView(activity.getApplicationContext());
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.exo_controls_pause);
        imageView.setOnClickListener(new PlayPauseClickListener(activity, imageView));
        wrap.addView(imageView);
        // Playback starts only after the filter view and the button are in place.
        activity.player.setPlayWhenReady(true);
    }

    public PlayerSetupTask(VideoEditorActivity activity) {
        this.activity = activity;
    }
}
