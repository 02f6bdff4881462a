package com.mivonix.svideo;

import a.b.c.w.g_2;
import app.launcher.NetworkManager;
import app.launcher.NewFriendErrorListener;
import app.launcher.NewFriendResponseCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

public class NewFriendActivity extends AppCompatActivity {

    public RecyclerView friendRecyclerView;
    public RecyclerView.o layoutManager;
    public RecyclerView.g_2 friendAdapter;
    public String userId;
    public String userName;
    public String userImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        setContentView(R.layout.activity_new_friend);

        friendRecyclerView = (RecyclerView) findViewById(R.id.friend_recycler_view);
        friendRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(1, false);
        friendRecyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        userId = intent.getStringExtra("USERID");
        userName = intent.getStringExtra("USERNAME");
        userImage = intent.getStringExtra("USERIMAGE");

        final String url = "http://video.example/php/getUserList.php?userId=" + userId;

        // Method 0 is GET
        g_2 request = new g_2 (0, url, null, new NewFriendResponseCallback(this), new NewFriendErrorListener(this));

        NetworkManager.getInstance(this).getRequestQueue().a( request);
    }
}
