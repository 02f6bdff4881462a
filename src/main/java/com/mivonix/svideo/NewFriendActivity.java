/*
 * Shows a vertical list of users for the user named by the USERID, USERNAME and USERIMAGE intent
 * extras. onCreate sets up the recycler view, then queues a GET for that user's list. The response
 * and error callbacks are both given this activity, and no adapter is set here.
 */
package com.mivonix.svideo;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.launcher.NetworkManager;
import app.launcher.NewFriendErrorListener;
import app.launcher.NewFriendResponseCallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

public class NewFriendActivity extends AppCompatActivity {

    public RecyclerView friendRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter friendAdapter;
    public String userId;
    public String userName;
    public String userImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        setContentView(R.layout.activity_new_friend);

        friendRecyclerView = findViewById(R.id.friend_recycler_view);
        // Declares that adapter changes never resize the recycler view itself, so layout can skip
        // that pass.
        friendRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        friendRecyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        userId = intent.getStringExtra("USERID");
        userName = intent.getStringExtra("USERNAME");
        userImage = intent.getStringExtra("USERIMAGE");

        // The user ID is URL-encoded before it is appended as the only query parameter.
        final String url = "http://video.example/php/getUserList.php?userId=" + Uri.encode(userId);

        JsonObjectRequest request = new JsonObjectRequest (Request.Method.GET, url, null, new NewFriendResponseCallback(this), new NewFriendErrorListener(this));

        NetworkManager.getInstance(this).getRequestQueue().add( request);
    }
}
