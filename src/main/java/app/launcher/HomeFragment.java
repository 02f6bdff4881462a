/*
 * Builds one feed page from a JSON string argument, hooks its controls to listener classes that
 * reach back through the public fields and setLikeState, and holds an ExoPlayer only while
 * resumed. onCreateView parses the video, reads the logged-in id from shared preferences and shows
 * either the photo through Glide or the player view. onResume builds and starts a looping player
 * and onPause releases it, so a page off screen holds no decoder. Login and permission results
 * reload myId or re-run the download.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mivonix.svideo.R;

import org.json.JSONObject;

import app.support.ApiUtil;

/**
 * One page of the feed: plays the video (or shows the photo) of the video object passed under
 * "VIDEO", with its like, comment, owner, download and rate-us controls.
 */
public class HomeFragment extends Fragment {

    public int videoId;
    public String videoUrl = "";
    public boolean isPhoto;
    public String userId = "";
    public String userName = "";
    public String userImage = "";
    // the logged-in user's own id (MY_ID); empty when logged out
    public String myId = "";
    public int likeState;
    public int likeCount;
    public ToggleButton likeToggle;
    public ProgressBar progressBar;
    public PlayerView playerView;
    public SimpleExoPlayer player;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        try {
            // A missing key, bad JSON or absent arguments are logged and the remaining fields keep
            // their defaults; fields parsed before the failing key keep their values.
            JSONObject video = new JSONObject(getArguments().getString("VIDEO"));
            videoId = video.getInt("videoId");
            videoUrl = "http://backend.example/" + video.getString("video");
            isPhoto = video.getInt("isPhoto") == 1;
            userId = video.getString("userId");
            userName = video.getString("userName");
            userImage = video.getString("userImageURL");
            likeCount = video.getInt("likes");
            likeState = video.getInt("isLiked");
        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");
        }
        // Read on every view creation, so a recreated page picks up a login made elsewhere.
        myId = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getString("MY_ID", "");

        playerView = view.findViewById(R.id.video_view);
        ImageView photoView = view.findViewById(R.id.photo_view);
        // Only one view stays visible; for a photo the player view is hidden and onResume builds
        // no player.
        if (isPhoto) {
            playerView.setVisibility(View.GONE);
            Glide.with(this).load(videoUrl).into(photoView);
        } else {
            photoView.setVisibility(View.GONE);
        }

        TextView nameText = view.findViewById(R.id.user_name);
        nameText.setText(userName);
        nameText.setOnClickListener(new OpenFollowDialogListener(this));

        likeToggle = view.findViewById(R.id.like_toggle);
        likeToggle.setTextOn("" + likeCount);
        // likeCount minus likeState is the count without the user's own like: likes 10 with
        // isLiked 1 shows 10 when checked and 9 when unchecked.
        likeToggle.setTextOff("" + (likeCount - likeState));
        // Set before the listener is attached, so restoring the initial state sends no like
        // request.
        likeToggle.setChecked(likeState == 1);
        // Grows from 70% to full size about the toggle's centre over 500 ms; it is handed to
        // LikeToggleListener.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        likeToggle.setOnCheckedChangeListener(new LikeToggleListener(this, scaleAnimation));

        view.findViewById(R.id.comment_button).setOnClickListener(new CommentClickListener(this));
        view.findViewById(R.id.download_button).setOnClickListener(new DownloadClickListener(this));
        view.findViewById(R.id.rate_button).setOnClickListener(new RateUsClickListener(this));
        progressBar = view.findViewById(R.id.download_progress);
        return view;
    }

    // Records the like (1) or unlike (0) of the logged-in user on the server
    public void setLikeState(int state) {
        // The state is stored first, then a GET is queued with null listeners, so the reply and
        // any error are ignored; Uri.encode percent-encodes myId, e.g. "a b" becomes a%20b.
        likeState = state;
        String url = "http://video.example/php/updateLikeTable.php?videoId=" + videoId
                + "&userId=" + Uri.encode(myId) + "&likeCode=" + state;
        NetworkManager.getInstance(getActivity()).getRequestQueue()
                .add(new JsonObjectRequest(Request.Method.GET, url, null, null, null));
    }

    // Only the page on screen is resumed, so only it plays
    @Override
    public void onResume() {
        super.onResume();
        if (!isPhoto) {
            // A new player is built on each resume because onPause releases the old one;
            // REPEAT_MODE_ONE loops the clip and setPlayWhenReady starts it once prepared.
            player = new SimpleExoPlayer.Builder(getContext()).build();
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(videoUrl));
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // The view is detached before release so it stops rendering from the player; nulling
            // the field makes a second onPause do nothing.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    // Back from loginActivity (request 99): the next tap on the heart likes as the signed-in user
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; myId is reloaded and stays empty if the login did not
        // complete.
        if (requestCode == 99) {
            myId = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .getString("MY_ID", "");
        }
    }

    // The download button's permission request (code 1): once granted, downloads go ahead
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; on grant the flag is written synchronously with
        // commit and the download click handler runs again with the fragment's root view.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .edit().putBoolean("CAMERA_PERMISSION", true).commit();
            new DownloadClickListener(this).onClick(getView());
        }
    }
}
