package com.mivonix.svideo;

import a.b.c.f_2;
import a.b.c.o;
import a.b.c.w.g_2;

import app.launcher.DiscoverErrorListener;
import app.launcher.DiscoverResponseListener;
import app.launcher.NetworkManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;

public class DiscoverActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public JSONArray videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);

        v().c();

        recyclerView = (RecyclerView) findViewById(R.id.gridRecycler);

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 5, true));

        String requestURL = "http://backend.example/app/php/get_video_list.php"
                + "?userId=" + "GRIDVIEW";

        SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String id = prefs.getString("MY_ID", "");
        if(id != null && !id.isEmpty())
            requestURL = app.util.ApiUtil.concat(requestURL, "&myId=", id);

        o request = new g_2(0, requestURL, null,
                new DiscoverResponseListener(this), new DiscoverErrorListener(this));
        request.m = new f_2(10000,1,1.0f);
        NetworkManager.getInstance(this).getRequestQueue().a(request);
    }

    public class GridSpacingDecoration extends RecyclerView.n {

        // the arguments are not used; the offsets below are fixed
        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        }

        @Override
        public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.a0 state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % 3; // item column

            outRect.left = 5 - column * 5 / 3;
            outRect.right = (column + 1) * 5 / 3;

            if (position < 3) { // top edge
                outRect.top = 5;
            }
            outRect.bottom = 5; // item bottom
        }
    }
}
