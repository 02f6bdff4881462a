/*
 * Opens CommentActivity for the video the home fragment shows, passing fragment.videoId under
 * "VIDEOID". The id is read at click time, not when the listener is made.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

import com.mivonix.svideo.CommentActivity;

public class CommentClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public CommentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CommentActivity.class);
        intent.putExtra("VIDEOID", fragment.videoId);
        fragment.startActivity(intent);
    }
}
