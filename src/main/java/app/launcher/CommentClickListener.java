package app.launcher;

import android.content.Intent;
import android.view.View;

import com.mivonix.svideo.CommentActivity;

public class CommentClickListener implements View.OnClickListener {

    public final VideoFragment fragment;

    public CommentClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.j(), CommentActivity.class);
        intent.putExtra("VIDEOID", fragment.videoId);
        fragment.startActivity(intent);
    }
}
