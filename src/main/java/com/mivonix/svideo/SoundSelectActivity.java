package com.mivonix.svideo;

import a.b.c.q;
import a.b.c.u;
import a.b.c.w.g_2;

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
import d.r.b.l;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoundSelectActivity extends AppCompatActivity implements SoundListAdapter.SoundItemListener {
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter = null;
    public RecyclerView.LayoutManager layoutManager;
    public SoundListAdapter.SoundItemListener clickListener;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_select);
        v().c();
        this.recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(new l(getApplicationContext(), 1));
        this.clickListener = SoundSelectListener.INSTANCE;
        loadSounds("");
        this.searchView = (SearchView) findViewById(R.id.idSearchView);
        this.searchView.setQueryHint("Search sound");
        this.searchView.setIconifiedByDefault(false);
        this.searchView.setOnQueryTextListener(new SoundSearchListener(this));
    }

    public void loadSounds(String query) {
        String url = "http://audio.example/php/get_audioclip_list.php";
        if(!query.isEmpty()){
            url = url + "?QUERY=" + Uri.encode(query);
        }
        g_2 jsonObjectRequest = new g_2(0, url, null, new q.b_2() {
            @Override
            public void a(Object object) {
                JSONObject response = (JSONObject) object;
                try {
                    final JSONArray jsonArray = response.getJSONArray("data");
                    if(adapter == null) {
                        adapter = new SoundListAdapter(jsonArray, SoundSelectActivity.this, clickListener);
                        recyclerView.setAdapter(adapter);
                    }else{
                        final SoundListAdapter adapter = (SoundListAdapter) SoundSelectActivity.this.adapter;
                        adapter.sounds = jsonArray;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new q.a_2() {
            @Override
            public void a(u volleyError) {
                Toast.makeText(SoundSelectActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
            }
        });
        NetworkManager.getInstance(this).getRequestQueue().a(jsonObjectRequest);
    }

    @Override
    public void onSoundItemClick(View view, int i) {

    }

}
