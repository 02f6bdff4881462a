/*
 * Shows the comments of one video in a window sized to part of the screen, and lets the user post
 * a new comment. onCreate reads the video id from the intent, starts the list request, then wires
 * up the list and the close and send buttons; the list fills in only when the server reply
 * arrives. Posting needs a stored user id, otherwise a login screen opens instead. The comment is
 * sent with the stored name and image as a GET request whose outcome is handled by separate
 * listener classes.
 */
package com.mivonix.svideo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import app.launcher.CommentAdapter;
import app.launcher.CommentErrorListener;
import app.launcher.CommentSuccessListener;
import app.launcher.NetworkManager;
import app.support.ApiUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentActivity extends Activity {
    /**
     * Used when the launching intent has no VIDEOID extra, so the list request then asks for video
     * 0.
     */
    public static final int DEFAULT_VIDEO_ID = 0;
    public RecyclerView commentList;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public int videoId;

    /**
     * Sends the list request without waiting for it. The reply's "data" array becomes a new
     * CommentAdapter that replaces any earlier one, and any failure, whether from the network or
     * from parsing, ends in the same toast.
     */
    public final void loadComments() {
        String url = "http://backend.example/app/php/getCommentList.php?videoId=" + videoId;
        final JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Relies on commentList, which onCreate assigns just after queuing
                            // this request.
                            JSONArray jArr = response.getJSONArray("data");
                            adapter = new CommentAdapter(jArr, CommentActivity.this);
                            commentList.setAdapter(adapter);
                        } catch (Exception ex) {
                            ApiUtil.logException(ex, "svideo");
                            Toast.makeText(CommentActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CommentActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                });
        NetworkManager.getInstance(this).getRequestQueue().add(getRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // Sizes the window to the full screen width and 70% of the screen height, truncated to
        // whole pixels; for example, 1080 by 1920 gives 1080 by 1344.
        int width = (int)(getResources().getDisplayMetrics().widthPixels*1.0);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.7);
        getWindow().setLayout(width,height);

        //Get the current video
        videoId = getIntent().getIntExtra("VIDEOID", DEFAULT_VIDEO_ID);

        //Load comments for this videoId
        loadComments();

        //comment list view
        commentList = findViewById(R.id.comment_recycler_view);

        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        commentList.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentList.setLayoutManager(layoutManager);

        //Close button listener
        findViewById(R.id.idCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //Send button click listener
        findViewById(R.id.idSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Get the comment string
                EditText commentBox = findViewById(R.id.idCommentBox);
                String comment = commentBox.getText().toString();
                // Only a zero-length string is refused; a comment made only of spaces is still
                // sent.
                if(comment.isEmpty())
                    Toast.makeText(CommentActivity.this, "Please write some comment.", Toast.LENGTH_SHORT).show();
                else
                {
                    //Check whether user has login or not
                    SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                    String id = prefs.getString("MY_ID", "");
                    // An empty stored id means no one is logged in, so the login screen opens with
                    // request code 99 and the typed text stays in the box.
                    if(id.isEmpty())
                    {
                        Intent intent = new Intent(CommentActivity.this, loginActivity.class);
                        startActivityForResult(intent, 99);
                    }
                    else
                    {
                        String name = prefs.getString("MY_NAME", "");
                        String imageURL = prefs.getString("MY_IMAGE", "");

                        // Each text value is escaped with Uri.encode so that spaces, & and other
                        // reserved characters cannot break the query; the numeric videoId needs no
                        // escaping.
                        final String commentURL = "http://backend.example/app/php/updateCommentTable.php?videoId=" + videoId +
                                "&comment=" + Uri.encode(comment) + "&userId=" + Uri.encode(id) + "&userName=" + Uri.encode(name) +
                                "&userImageURL=" + Uri.encode(imageURL);

                        // The request is only queued here, so the box is cleared and the keyboard
                        // hidden right away, before the server answers.
                        try {
                            final JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, commentURL, null,
                                    new CommentSuccessListener(CommentActivity.this), new CommentErrorListener(CommentActivity.this));
                            NetworkManager.getInstance(CommentActivity.this).getRequestQueue().add(getRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //Clear the text
                        commentBox.setText("");

                        //Hide the keyboard
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
                    }
                }
            }
        });
    }
}
