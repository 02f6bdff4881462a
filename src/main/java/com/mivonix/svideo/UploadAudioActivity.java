/*
 * A popup that uploads a local audio file, given as AUDIO_PATH, to a server along with a title,
 * language and tags the user types. The upload button first checks for a file and a stored user
 * id. With no id it opens loginActivity and rereads the stored id and name when that returns;
 * otherwise it runs UploadTask. The task posts a multipart form on a background thread and sends
 * every visible change back to the UI thread through runOnUiThread.
 */
package com.mivonix.svideo;

import app.launcher.MultipartUploader;
import app.launcher.UploadAudioCompleteRunnable;
import app.launcher.UploadAudioProgressRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class UploadAudioActivity extends Activity {
    public String audioPath, userId, userName;
    public TextView progressText;
    public ProgressBar progressBar;
    public EditText titleInput, languageInput, tagInput;
    public Button uploadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_audio);
        // The window takes the full display width and half its height; a 1080x2340 display gives
        // 1080x1170.
        final int popup_width = (int) (getResources().getDisplayMetrics().widthPixels * 1.0);
        final int popup_height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
        getWindow().setLayout(popup_width, popup_height );

        audioPath = getIntent().getStringExtra("AUDIO_PATH");
        SharedPreferences sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Empty strings stand for no signed-in user, and the upload button tests userId for this.
        userId = sharedPref.getString("MY_ID", "");
        userName = sharedPref.getString("MY_NAME", "");
        sharedPref.getString("MY_IMAGE", "");
        uploadButton = findViewById(R.id.uploadButton);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!audioPath.isEmpty()){
                    if(userId.isEmpty()){
                        //popup sign in window
                        Intent intent = new Intent(UploadAudioActivity.this, loginActivity.class);
                        // Request code 99 connects the login result to onActivityResult below.
                        startActivityForResult(intent, 99);
                    }else{
                        // The path is passed as the task argument, but doInBackground reads the
                        // activity's fields instead.
                        new UploadTask().execute(audioPath);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Please select a file first", Toast.LENGTH_LONG).show();
                }
            }
        });
        progressBar = findViewById(R.id.progressBar);
        // Progress views start hidden and are shown only while an upload is running.
        progressBar.setVisibility(View.INVISIBLE);
        this.progressText = findViewById(R.id.progressText);
        progressText.setVisibility(View.INVISIBLE);
        titleInput = findViewById(R.id.idAudioTitle);
        languageInput = findViewById(R.id.idLang);
        tagInput = findViewById(R.id.idTag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) { // back from loginActivity: the next tap on Upload posts as the signed-in user
            // The result code is not checked, so the preferences are reread even after a cancelled
            // login and stay empty if nothing was stored.
            SharedPreferences sharedPref = getSharedPreferences(
                    getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            userId = sharedPref.getString("MY_ID", "");
            userName = sharedPref.getString("MY_NAME", "");
        }
    }

    /**
     * An untyped AsyncTask whose background step does the whole upload. With no post-execute step,
     * all UI work is posted from inside doInBackground.
     */
    public class UploadTask extends AsyncTask {
        /**
         * Gives the progress and completion runnables, which receive this task, access to the
         * outer activity.
         */
        public final UploadAudioActivity activity = UploadAudioActivity.this;

        @Override
        public Object doInBackground(Object[] objects) {
            MultipartUploader multipart;
            try {
                // The progress views are shown before the title check, so the empty-title branch
                // has to hide them again.
                runOnUiThread(new UploadAudioProgressRunnable(this));
                String title = titleInput.getText().toString();
                if(title.isEmpty()){
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            progressText.setVisibility(View.INVISIBLE);
                            Toast.makeText(getApplicationContext(), "Title is mandatory...", Toast.LENGTH_LONG).show();
                        }
                    });
                }else {
                    String language = languageInput.getText().toString();
                    String tag = tagInput.getText().toString();
                    multipart = new MultipartUploader("http://audio.example/php/uploadAudioClip.php", "UTF-8");
                    multipart.addFilePart("audioData", new File(audioPath));
                    multipart.addFormField("user_id", userId);
                    multipart.addFormField("awaj", userName);
                    multipart.addFormField("description", title);
                    multipart.addFormField("language", language);
                    multipart.addFormField("tags", tag);
                    // The reply lines are only logged, so any reply that arrives is treated as a
                    // success.
                    List<String> response = multipart.readResponse();
                    Log.d("svideo", "SERVER REPLIED:");
                    for (String line : response) {
                        Log.d("svideo", "Upload Files Response:::" + line);
                    }
                    runOnUiThread(new UploadAudioCompleteRunnable(this));
                }
            }catch (Exception e){
                // Any exception, whether from file access or the network, hides the progress views
                // and asks the user to retry.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), "Upload failed, please try again.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Returns null because no later step uses the task's result.
            return null;
        }
    }
}
