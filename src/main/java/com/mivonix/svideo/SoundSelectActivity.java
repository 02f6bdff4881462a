/*
 * Lists sound clips fetched as JSON from a remote server in a vertical RecyclerView and fetches
 * the list again as the user searches. loadSounds queues a Volley GET on the shared request queue.
 * Its response handler builds the adapter the first time; after that it only swaps the adapter's
 * data array and notifies it, so the same adapter and click listener stay in place across
 * searches. Item clicks go to the listener held in SoundSelectListener.instance, not to this
 * activity's own onSoundItemClick.
 */
package com.mivonix.svideo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import app.launcher.NetworkManager;
import app.launcher.SoundListAdapter;
import app.launcher.SoundSearchListener;
import app.launcher.SoundSelectListener;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoundSelectActivity extends AppCompatActivity implements SoundListAdapter.SoundItemListener {
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    /**
     * Stays null until the first successful response; loadSounds uses this to choose between
     * creating the adapter and updating it.
     */
    public RecyclerView.Adapter adapter = null;
    public RecyclerView.LayoutManager layoutManager;
    public SoundListAdapter.SoundItemListener clickListener;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_select);
        getSupportActionBar().hide();
        this.recyclerView = findViewById(R.id.my_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        // The adapter gets whatever SoundSelectListener.instance holds at this moment; later
        // changes to it are not picked up.
        this.clickListener = SoundSelectListener.instance;
        // An empty query requests the unfiltered list.
        loadSounds("");
        this.searchView = findViewById(R.id.idSearchView);
        this.searchView.setQueryHint("Search sound");
        this.searchView.setIconifiedByDefault(false);
        this.searchView.setOnQueryTextListener(new SoundSearchListener(this));
    }

    /**
     * Adds the query as an encoded QUERY parameter only when it is not empty; for example, love
     * song is sent as QUERY=love%20song. Volley delivers the response or error on the main thread.
     */
    public void loadSounds(String query) {
        String url = "http://audio.example/php/get_audioclip_list.php";
        if(!query.isEmpty()){
            url = url + "?QUERY=" + Uri.encode(query);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Clips come from the response's data array; if it is missing or malformed,
                    // the error is logged and the list stays as it was.
                    final JSONArray jsonArray = response.getJSONArray("data");
                    if(adapter == null) {
                        adapter = new SoundListAdapter(jsonArray, SoundSelectActivity.this, clickListener);
                        recyclerView.setAdapter(adapter);
                    }else{
                        // This local variable shadows the field, and the cast holds because the
                        // field is only ever assigned a SoundListAdapter.
                        final SoundListAdapter adapter = (SoundListAdapter) SoundSelectActivity.this.adapter;
                        adapter.sounds = jsonArray;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every request failure is reported as a connection problem, and the current list
                // is left unchanged.
                Toast.makeText(SoundSelectActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
            }
        });
        NetworkManager.getInstance(this).getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onSoundItemClick(View view, int position) {

    }

}
