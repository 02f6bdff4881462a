/*
 * Shows a user's inbox as a vertical list. onCreate takes the user id from the launching Intent
 * and sends one Volley request for that user's inbox on the shared request queue. It gives
 * InboxResponseListener and InboxErrorListener this activity, so they handle the reply and any
 * network error.
 */
package com.mivonix.svideo;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.launcher.InboxErrorListener;
import app.launcher.InboxResponseListener;
import app.launcher.NetworkManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

public class InboxActivity extends AppCompatActivity
{
    public RecyclerView inboxRecyclerView;
    public RecyclerView.Adapter inboxAdapter;
    public RecyclerView.LayoutManager inboxLayoutManager;

    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        inboxRecyclerView = findViewById(R.id.inbox_recycler_view);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        inboxRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        inboxLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        inboxRecyclerView.setLayoutManager(inboxLayoutManager);

        Intent i = getIntent();
        // The inbox is fetched for this id, taken from the USERID extra.
        userId = i.getStringExtra("USERID");
        i.getStringExtra("USERNAME");
        i.getStringExtra("USERIMAGE");

        // Uri.encode escapes the id so characters such as & or spaces cannot break the query
        // string.
        String url = "http://backend.example/site/php/getInbox.php?userId=" + Uri.encode(userId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new InboxResponseListener(this), new InboxErrorListener(this));

        NetworkManager.getInstance(this).getRequestQueue().add(jsonObjectRequest);
    }
}
