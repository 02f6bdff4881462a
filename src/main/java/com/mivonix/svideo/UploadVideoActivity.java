/*
 * Lets the user preview a recorded clip or picture and post it with hashtags, language, category
 * and comment and visibility switches as a multipart upload. The path arrives in the VIDEO_PATH
 * extra and decides between video mode, with a looping ExoPlayer preview and a Glide-loaded
 * thumbnail, and image mode, with a plain bitmap. The Upload button posts only when no upload is
 * running, a video's thumbnailPath is set and a user id is stored; with no stored id it opens
 * loginActivity instead. The player is built in onStart and released in onStop, and its playback
 * position is carried between the two in fields.
 */
package com.mivonix.svideo;

import app.launcher.MultipartUploader;
import app.launcher.ThumbnailTarget;
import app.launcher.ShareClickListener;
import app.launcher.SpinnerItemSelectedListener;
import app.launcher.UploadSpinnerListener;
import app.launcher.UploadProgressUpdater;
import app.launcher.UploadFailedHandler;
import app.launcher.UploadSuccessHandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.List;

public class UploadVideoActivity extends AppCompatActivity {

    public Button uploadButton;
    public ProgressBar progressBar;

    /**
     * Read from the shared preferences written by loginActivity; an empty userId means nobody is
     * signed in, and all three are sent as form fields with the upload.
     */
    public String userId, userName, userImageUrl;
    /**
     * For a video the Upload button refuses to start while this stays empty, and a non-empty value
     * is sent as the thumbnail file part.
     */
    public String thumbnailPath = "";
    public SwitchCompat allowComments;
    public SwitchCompat allowPublic;
    public EditText hashtagInput;
    public PlayerView videoView;
    public String videoPath;
    public ImageView photoView;
    public TextView progressText;

    private Handler mainHandler = new Handler();
    public SimpleExoPlayer player = null;
    /**
     * Position state saved by releasePlayer and restored by initializePlayer, so a stop and start
     * resumes at the same point instead of at zero.
     */
    public boolean playWhenReady = true;
    public int resumeWindow =0;
    public long resumePosition = 0;

    /**
     * Size of the video in megabytes of 1,000,000 bytes, cut to two decimals; only
     * initializePlayer sets it, so it stays 0 in image mode.
     */
    public double fileSizeMb = 0;
    public Boolean isImage = false;

    /**
     * Defaults that also preselect the two spinners; their values are sent as the language and
     * category fields.
     */
    public String language = "Hindi";
    public String category = "Entertainment";
    public ImageButton shareButton;
    /**
     * Activity lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_video);

        videoView = findViewById(R.id.video_view);

        videoPath = getIntent().getStringExtra("VIDEO_PATH");
        // Any path without "mp4" anywhere in it is handled as an image, so "/a/clip.mp4" plays as
        // video while "/a/pic.jpg" is decoded and shown in the photo view.
        if (!videoPath.contains("mp4")){
            isImage = true;
            photoView = findViewById(R.id.photo_view);
            photoView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(videoPath);
            photoView.setImageBitmap(bitmap);
        }

        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            userId = sharedPref.getString("MY_ID", "");
            userName = sharedPref.getString("MY_NAME", "");
            userImageUrl = sharedPref.getString("MY_IMAGE", "");


        uploadButton = findViewById(R.id.uploadButton);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The condition reads as (upload running, seen as a visible progress bar) or
                // (video whose thumbnail path is still empty); either case blocks a second upload
                // or one without a thumbnail.
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE || !isImage && thumbnailPath.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please wait, almost done.", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!videoPath.isEmpty()){
                        // Pauses the looping preview so it does not keep playing while the file is
                        // sent.
                        if (!isImage)
                        player.setPlayWhenReady(false);
                        // With no stored id the upload is not started; after login,
                        // onActivityResult reloads the id and the user has to tap Upload again.
                        if (userId.isEmpty()){
                            Intent intent = new Intent(UploadVideoActivity.this, loginActivity.class);
                            startActivityForResult(intent, 99);
                        }
                        else
                            new UploadTask().execute(videoPath);
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Please select a video...", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        progressBar = this.findViewById(R.id.progressBar);
        // Hidden at start, which is what lets the first tap pass the running-upload check above.
        progressBar.setVisibility(View.INVISIBLE);
        progressText = this.findViewById(R.id.progressText);
        progressText.setVisibility(View.INVISIBLE);

        hashtagInput = this.findViewById(R.id.hashtagId);
        allowComments = this.findViewById(R.id.commentsSwitch);
        allowPublic = this.findViewById(R.id.publicSwitch);

        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new ShareClickListener(UploadVideoActivity.this));

        Spinner spinner = findViewById(R.id.language_spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.language_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        // Starts the spinner on the entry that matches the default language field.
        int spinnerPosition = adapter.getPosition(language);
        spinner.setSelection(spinnerPosition);
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(UploadVideoActivity.this));

        Spinner categorySpinner = findViewById(R.id.category_spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(this,
                R.array.category_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        categorySpinner.setAdapter(categoryAdapter);

        // Same preselection for the category spinner, using the default category.
        int categorySpinnerPosition = categoryAdapter.getPosition(category);
        categorySpinner.setSelection(categorySpinnerPosition);
        categorySpinner.setOnItemSelectedListener(new UploadSpinnerListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) { // back from loginActivity: the next tap on Upload posts as the signed-in user
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            userId = sharedPref.getString("MY_ID", "");
            userName = sharedPref.getString("MY_NAME", "");
            userImageUrl = sharedPref.getString("MY_IMAGE", "");
        }
    }

    /**
     * Only video mode has a player; image mode skips all player lifecycle work.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isImage)
        initializePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onStart has built the player this just resumes it; the else branch covers a resume
        // with no player present.
        if (!isImage){
            if (player != null)
                player.setPlayWhenReady(true);
            else
                initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Frees the decoder while the activity is not visible; onStart builds a fresh player.
        if (!isImage)
        releasePlayer();
    }

    /**
     * Builds the player, restores the saved window and position, computes fileSizeMb and prepares
     * a looping local-file source. Example size: 12,345,678 bytes gives 12.345678, times 100 is
     * 1234.5678, floored to 1234, so 12.34 MB. The same file URI is then loaded by Glide as a
     * bitmap and handed to a ThumbnailTarget built on this activity.
     */
    public final void initializePlayer() {


         player =
                new SimpleExoPlayer.Builder(this).build();
        videoView.setPlayer(player);

        player.setPlayWhenReady(playWhenReady);
        player.seekTo(resumeWindow, resumePosition);

        File videoFile = new File(videoPath);
        fileSizeMb = videoFile.length()/1000000.0;
        fileSizeMb = Math.floor(fileSizeMb * 100) / 100;

        Uri uri = Uri.fromFile(videoFile);

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, "exoplayer-codelab"),
                new DefaultExtractorsFactory()).createMediaSource(uri);

        player.prepare(mediaSource, true, false);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);  //Looping Video

        // Load the video as a bitmap for the upload thumbnail
        Glide.with(this).asBitmap().load(uri).into(new ThumbnailTarget(UploadVideoActivity.this));
    }

    /**
     * Saves position, window and play flag before release so initializePlayer can resume; because
     * playback is switched off first, the saved flag is always false, and onResume turns playback
     * back on. The null check makes a second call harmless.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop(false);
            resumePosition = player.getCurrentPosition();
            resumeWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * Sends the upload off the UI thread, and every UI change is posted back with runOnUiThread.
     * It reads the form values, adds the video and, for videos only, the thumbnail as file parts,
     * adds user and option fields with the switches sent as "1" or "0", and reads the server reply
     * line by line into the log. Any exception along the way runs the failed handler instead of
     * the success handler.
     */
    public class UploadTask extends AsyncTask<String, Void, Void> {
        /**
         * Gives the helper runnables, which receive the task, a reference to the activity they
         * update.
         */
        public final UploadVideoActivity activity = UploadVideoActivity.this;

        @Override
        public Void doInBackground(String... params) {

            try
            {
                // Posted before any network work so the progress display shows up for the whole
                // upload.
                UploadVideoActivity.this.runOnUiThread(new UploadProgressUpdater(this));

                String hashtagText = hashtagInput.getText().toString();
                int commentsAllowed = (allowComments.isChecked() ? 1 : 0);
                int publicAllowed = (allowPublic.isChecked() ? 1 : 0);

                MultipartUploader multipart = new MultipartUploader("http://media-host.example/app/php/uploadVideoClip.php", "UTF-8");
                multipart.addFilePart("videoData", new File(videoPath));
                if (!isImage)
                multipart.addFilePart("thumbnailData", new File(thumbnailPath));

                multipart.addFormField("userId", userId);
                multipart.addFormField("userName", userName);
                multipart.addFormField("userImageURL", userImageUrl);
                multipart.addFormField("hashtag", hashtagText);
                multipart.addFormField("commentsAllowed", ""+commentsAllowed);
                multipart.addFormField("publicAllowed", ""+publicAllowed);
                multipart.addFormField("language", language);
                multipart.addFormField("category", category);

                // Reading the response is what waits for the request to finish, so the success
                // handler runs only after the server has answered.
                List<String> response = multipart.readResponse();
                Log.d("svideo","SERVER REPLIED:");
                for (String line : response) {
                    Log.d("svideo","Upload Files Response:::" + line);
                }
                UploadVideoActivity.this.runOnUiThread(new UploadSuccessHandler(this));

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                UploadVideoActivity.this.runOnUiThread(new UploadFailedHandler(this));
            }

            return null;
        }


    }

}
