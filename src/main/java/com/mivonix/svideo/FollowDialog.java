/*
 * Shows a user's profile screen: avatar, name, follower stats and a three-column grid of that
 * user's videos, each loaded by its own Volley request sent from onCreate and handled by listener
 * objects that receive this activity. Identity comes from two sources: the viewed user from the
 * launching Intent, and the signed-in user from shared preferences, reloaded after a login round
 * trip. When the viewer owns the profile, edit icons let them change the photo, name and about
 * text. Each edit writes a field and reveals the save button. ProfileUpdateTask then uploads those
 * fields as a multipart form on a background thread.
 */
package com.mivonix.svideo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.launcher.FollowDialogNetworkListener;
import app.launcher.FollowErrorListener;
import app.launcher.UserInfoErrorListener;
import app.launcher.FollowResponseCallback;
import app.launcher.FollowResponseHandler;
import app.launcher.FollowResponseListener;
import app.launcher.DismissDialogListener;
import app.launcher.MessageSendListener;
import app.launcher.MultipartUploader;
import app.launcher.NetworkManager;
import app.launcher.ProfileSavedRunnable;
import app.launcher.ShowFollowProgressRunnable;
import app.launcher.FollowErrorNotifier;
import app.launcher.UserInfoResponseListener;

import agency.tango.android.avatarview.views.AvatarView;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarLoader;
import app.avatar.cache.AvatarCacheKey;
import app.support.FileUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

public class FollowDialog extends AppCompatActivity
{
    public static final int NONE = 0;

    /**
     * Profile of the user being viewed; userName and userImage are replaced by local edits before
     * they are uploaded.
     */
    public String userId = "";
    public String userName = "";
    public String userImage = "";
    public String userAbout = "";

    /**
     * Request code that tells image-picker results apart from the login result (99) in
     * onActivityResult.
     */
    public int pickImageRequestCode = 102;

    /**
     * Local file path of a newly picked photo; stays empty until one is picked, and the upload
     * adds a file part only when it is non-empty.
     */
    public String imagePath = "";
    public AvatarView avatarView;
    public AvatarLoader avatarLoader;

    /**
     * Set from the SELF extra; enables the edit icons and hides follow and message.
     */
    public boolean isSelf = false;

    public TextView nameView;
    public TextView aboutView;
    public Button saveButton;
    public RecyclerView gridRecycler;

    public GridLayoutManager gridLayoutManager;

    public JSONArray videoList;

    public ProgressBar progressBar;

    /**
     * Changed locally by each follow or unfollow tap so the label updates before the server
     * answers.
     */
    public int followerCount = 0;
    /**
     * Signed-in user's id; empty means nobody is signed in, which sends follow taps to the login
     * screen.
     */
    public String myId = "";
    public String myName = "";
    public String myImage = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_dialog);

        getSupportActionBar().hide();

        Intent i = getIntent();
        isSelf = i.getBooleanExtra("SELF", false);
        userId = i.getStringExtra("USERID");
        userName = i.getStringExtra("USERNAME");
        userImage = i.getStringExtra("USERIMAGE");

        // Loads the signed-in identity; onActivityResult reloads the same keys after login.
        SharedPreferences pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        myId = pref.getString("MY_ID", "");
        myName = pref.getString("MY_NAME", "");
        myImage = pref.getString("MY_IMAGE", "");

        avatarView = findViewById(R.id.profileButton);
        avatarLoader = new AvatarCacheKey();
        avatarLoader.loadAvatar(avatarView, userImage, userName);

        // Report this user by e-mail
        TextView tv = findViewById(R.id.reportId);
        tv.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent;
                String email = "contact@backend.example";
                String subject = "Objectionable content from user " + userName + " " + userId;
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps.
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // Without this check, startActivity would throw ActivityNotFoundException on a
                // device with no e-mail app.
                if (intent.resolveActivity(FollowDialog.this.getPackageManager()) != null)
                {
                    startActivity(Intent.createChooser(intent, "Email via..."));
                }
            }
        });

        nameView = findViewById(R.id.idUserName);
        nameView.setText(userName.toUpperCase());

        aboutView = findViewById(R.id.idAbout);

        Button followButton = findViewById(R.id.idFollowButton);
        Button messageButton = findViewById(R.id.messageId);

        // If we are visiting our own profile page then message and follow buttons should not
        // be visible.
        if (myId.isEmpty() == false)
        {
            if (myId.contentEquals(userId) == true)
            {
                followButton.setVisibility(View.INVISIBLE);
                messageButton.setVisibility(View.INVISIBLE);
            }
        }

        if (isSelf)
        {
            followButton.setVisibility(View.INVISIBLE);
            messageButton.setVisibility(View.INVISIBLE);

            // Show the edit icon for user image
            findViewById(R.id.editProfileImage).setVisibility(View.VISIBLE);
            findViewById(R.id.editProfileImage).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Intent i;
                    // Picks from external media when it is mounted and from internal media
                    // otherwise; the result arrives in onActivityResult under
                    // pickImageRequestCode.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    else
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);

                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    i.putExtra("return-data", true);
                    startActivityForResult(i,pickImageRequestCode);
                }
            });

            // Show the edit icon for user name
            findViewById(R.id.editName).setVisibility(View.VISIBLE);
            findViewById(R.id.editName).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    handleNameEdit(v);
                }
            });

            // Show the edit icon for user about
            findViewById(R.id.editAbout).setVisibility(View.VISIBLE);
            findViewById(R.id.editAbout).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    handleAboutEdit(v);
                }
            });
        }

        followButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Not signed in: open login with request code 99 instead of sending a follow with
                // an empty follower id.
                if (myId.isEmpty() == true)
                {
                    Intent intent = new Intent(FollowDialog.this, loginActivity.class);
                    startActivityForResult(intent, 99);
                }
                else
                {
                    // Check for follow or unfollow
                    int followCode = 0;
                    // The button's current text decides the action: "FOLLOW" in any case means
                    // follow (code 1), anything else means unfollow (code 0). For example, with
                    // followerCount 10 and text "Follow", the count becomes 11 and the URL ends in
                    // followCode=1.
                    String txt = followButton.getText().toString();
                    TextView followerTv = findViewById(R.id.idFollower);

                    if (txt.equalsIgnoreCase("FOLLOW"))
                    {
                        ++followerCount;
                        followCode = 1;
                    }
                    else
                    {
                        --followerCount;
                    }
                    // The count is updated before the request is sent, so the screen shows the new
                    // value even if the request later fails.
                    followerTv.setText(followerCount + "\nFollowers");

                    String url = "http://backend.example/site/php/updateFollowTable.php?follower=" + Uri.encode(myId)
                            + "&following=" + Uri.encode(userId);
                    url = url + "&followCode=" + followCode;

                    // The response listener is given followCode so it knows which action the
                    // server is answering.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                            new FollowResponseListener(FollowDialog.this, followCode), new FollowErrorListener(FollowDialog.this));

                    NetworkManager.getInstance(FollowDialog.this).getRequestQueue().add(jsonObjectRequest);
                }
            }
        });

        messageButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Create the alert to get a message string before sending
                AlertDialog.Builder builder = new AlertDialog.Builder(FollowDialog.this);
                final EditText input = new EditText(FollowDialog.this);

                // The OK listener is given the EditText, and the dialog cannot be cancelled, so it
                // closes only through OK or CANCEL.
                builder.setTitle("Write message to " + userName).setView(input).setPositiveButton("OK", new MessageSendListener(FollowDialog.this, input))
                        .setNegativeButton("CANCEL", new DismissDialogListener(FollowDialog.this));

                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
            }
        });

        saveButton = findViewById(R.id.idSaveButton);
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The task reads imagePath, userName and userAbout from the activity when it runs,
                // so it uploads whatever the edits have left there.
                new ProfileUpdateTask().execute(imagePath);
            }
        });

        progressBar = findViewById(R.id.progressBar);

        // Now start to get the profile of this user
        String postUrl = "http://backend.example/site/php/get_profile.php?userId=" + Uri.encode(userId);
        // Profile details, stats and video list are three independent requests on the shared
        // queue; their replies may arrive in any order.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, postUrl, null, new UserInfoResponseListener(this), new UserInfoErrorListener(this));
        NetworkManager.getInstance(this).getRequestQueue().add(jsonObjectRequest);

        // Start another request for the stats of this user
        String url = "http://backend.example/site/php/getUserStats.php?userId=" + Uri.encode(userId);

        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String currentId = pref.getString("MY_ID", "");

        // The viewer's id is appended only when someone is signed in, so a signed-out viewer sends
        // just userId.
        if (currentId.isEmpty() == false)
        {
            url = url + "&myId=" + Uri.encode(currentId);
        }

        JsonObjectRequest statsRequest = new JsonObjectRequest(Request.Method.GET, url, null, new FollowResponseCallback(this), new FollowDialogNetworkListener(this));
        NetworkManager.getInstance(this).getRequestQueue().add(statsRequest);

        // Now set the recycler view and let it call the list of videos for this userId
        gridRecycler = findViewById(R.id.gridRecycler);
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        gridRecycler.setLayoutManager(gridLayoutManager);

        // Add item spacing
        gridRecycler.addItemDecoration(new GridSpacingDecoration(3, 5, true));

        // Request the list of videos in which this user is involved
        String getListUrl = "http://backend.example/site/php/get_video_list.php";

        // If given particular user, then return video list of that user
        // Or if generic then return all the video list
        boolean isSpecific = false;
        // Builds the query string: userId gets "?", and myId gets "&" after it or "?" without it.
        // For example, userId 42 and myId 7 give ?userId=42&myId=7, while no userId gives ?myId=7.
        if ((userId != null) && (userId.isEmpty() == false))
        {
            getListUrl = getListUrl + "?userId=" + Uri.encode(userId);
            isSpecific = true;
        }

        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String myId = pref.getString("MY_ID", "");
        if ((myId != null) && (myId.isEmpty() == false))
        {
            if (isSpecific == true)
            {
                getListUrl = getListUrl + "&myId=";
            }
            else
            {
                getListUrl = getListUrl + "?myId=";
            }
            getListUrl = getListUrl + Uri.encode(myId);
        }

        JsonObjectRequest videoListRequest = new JsonObjectRequest(Request.Method.GET, getListUrl, null, new FollowResponseHandler(this), new FollowErrorNotifier(this));
        // 10 second timeout, one retry, backoff multiplier 1.0
        videoListRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));

        NetworkManager.getInstance(this).getRequestQueue().add(videoListRequest);
    }

    /**
     * Opens a non-cancellable dialog for the about text; OK with non-empty text stores it in
     * userAbout, shows it and reveals the save button, and empty text changes nothing.
     */
    public void handleAboutEdit(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FollowDialog.this);
        final EditText input = new EditText(FollowDialog.this);
        builder.setTitle("Write your introduction")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String result = input.getText().toString();
                        if (result != null)
                        {
                            if (result.isEmpty() == false)
                            {
                                userAbout = result;
                                aboutView.setText(result);

                                // If any data changes then show the save button
                                saveButton.setVisibility(View.VISIBLE);
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // If user pressed CANCEL button, then do nothing and dismiss
                        dialog.dismiss();
                    }
                });

        // Create the AlertDialog object and show it
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    /**
     * Same flow as handleAboutEdit, for the name: non-empty input replaces userName, is shown in
     * upper case and reveals the save button.
     */
    public void handleNameEdit(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FollowDialog.this);
        final EditText input = new EditText(FollowDialog.this);
        builder.setTitle("Enter your name")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String result = input.getText().toString();
                        if (result.isEmpty() == false)
                        {
                            userName = result;
                            nameView.setText(userName.toUpperCase());

                            // If any data changes then show the save button
                            saveButton.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // If user pressed CANCEL button, then do nothing and dismiss
                        dialog.dismiss();
                    }
                });

        // Create the AlertDialog object and show it
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) // back from loginActivity: the next tap on FOLLOW follows as the signed-in user
        {
            SharedPreferences pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            myId = pref.getString("MY_ID", "");
            myName = pref.getString("MY_NAME", "");
            myImage = pref.getString("MY_IMAGE", "");
        }
        // A cancelled picker returns a code other than RESULT_OK and is ignored; a picker that
        // succeeds but returns no URI shows the failure toast.
        if ((requestCode == pickImageRequestCode) && (resultCode == RESULT_OK))
        {
            if(data.getData()!=null)
            {
                try
                {
                    // imagePath keeps the file system path for the multipart upload, while
                    // userImage gets a file: URL form that the avatar loader can display.
                    imagePath = FileUtils.getPath(this, data.getData());
                    File f = new File(imagePath);
                    userImage = f.toURI().toURL().toString();

                    Toast.makeText(getApplicationContext(), userImage, Toast.LENGTH_SHORT).show();

                    // Set the profile image in this activity
                    avatarLoader.loadAvatar(avatarView, userImage, userName);

                    // If any data changes then show the save button
                    saveButton.setVisibility(View.VISIBLE);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Failed to select photo", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Failed to select photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads the edited profile off the UI thread; every view change is posted back through
     * runOnUiThread, because views must not be touched from the background thread.
     */
    public class ProfileUpdateTask extends AsyncTask<String, Object, Object>
    {
        public final FollowDialog dialog = FollowDialog.this;

        // This method will be called from a background thread
        @Override
        public Object doInBackground(String... imagePath)
        {
            try
            {
                // Progress is shown from inside the background method, so it appears only after
                // the task has started.
                FollowDialog.this.runOnUiThread(new ShowFollowProgressRunnable(this));
                MultipartUploader multipart = new MultipartUploader("http://backend.example/site/php/updateProfileDetails.php", "UTF-8");
                String path = FollowDialog.this.imagePath;
                // Without a picked photo only the text fields are sent, so a name or about change
                // alone needs no image.
                if ((path != null) && (path.isEmpty() == false))
                {
                    multipart.addFilePart("imageData", new File(FollowDialog.this.imagePath));
                }
                multipart.addFormField("userId", FollowDialog.this.userId);
                multipart.addFormField("userName", FollowDialog.this.userName);
                multipart.addFormField("userAbout", FollowDialog.this.userAbout);
                // Blocks until the server has replied; the lines are only logged and do not decide
                // success.
                List<String> response = multipart.readResponse();
                Log.d("svideo", "SERVER REPLIED:");
                for (String line : response)
                {
                    Log.d("svideo", "Upload Files Response:::" + line);
                }
                // Reached only when no exception was thrown above; any failure goes to the catch,
                // which hides progress and asks the user to retry.
                FollowDialog.this.runOnUiThread(new ProfileSavedRunnable(this));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                FollowDialog.this.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), "Upload failed, please try again.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
    }

    // Spacing for a three column grid with 5 pixel gaps
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration
    {
        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge)
        {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            // Splits each 5-pixel gap across neighbours so every column has the same width. Column
            // 0 gets left 5, right 1; column 1 gets 4 and 3; column 2 gets 2 and 5. Each inner gap
            // is then 1+4 or 3+2, which is 5.
            int position = parent.getChildAdapterPosition(view);
            int column = position % 3;

            outRect.left = 5 - column * 5 / 3;
            outRect.right = (column + 1) * 5 / 3;
            // Only the first three positions, the top row, get a top offset; every cell gets a
            // bottom one, so rows are spaced 5 pixels apart.
            if (position < 3)
            {
                outRect.top = 5;
            }
            outRect.bottom = 5;
        }
    }

}
