/*
 * Shows a three-column grid of videos fetched from the server. onCreate sets up the grid and its
 * spacing, builds the list URL, adds the stored user id when one exists, and queues the request.
 * Filling the grid is left to DiscoverResponseListener and DiscoverErrorListener.
 */
package com.mivonix.svideo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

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

        getSupportActionBar().hide();

        recyclerView = findViewById(R.id.gridRecycler);

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 5, true));

        String requestURL = "http://backend.example/app/php/get_video_list.php"
                + "?userId=" + "GRIDVIEW";

        SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String id = prefs.getString("MY_ID", "");
        if(id != null && !id.isEmpty())
            requestURL = app.support.ApiUtil.concat(requestURL, "&myId=", id);

        Request<?> request = new JsonObjectRequest(Request.Method.GET, requestURL, null,
                new DiscoverResponseListener(this), new DiscoverErrorListener(this));
        // Each attempt times out after 10 seconds and one retry is allowed; Volley's backoff adds
        // the current timeout times 1.0, so the retry waits up to 20 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        NetworkManager.getInstance(this).getRequestQueue().add(request);
    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        // the arguments are not used; the offsets below are fixed
        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Offsets come from a spacing of 5 across 3 columns in integer math. Column 0 gets
            // left 5 and right 1, column 1 gets left 4 and right 3, and column 2 gets left 2 and
            // right 5. Both outer edges are therefore 5, and each inner gap (1+4 or 3+2) is also
            // 5.
            int column = position % 3; // item column

            outRect.left = 5 - column * 5 / 3;
            outRect.right = (column + 1) * 5 / 3;

            // Only the first row, positions 0 to 2, gets a top offset; every item gets a bottom
            // offset of 5, which also spaces the rows apart.
            if (position < 3) { // top edge
                outRect.top = 5;
            }
            outRect.bottom = 5; // item bottom
        }
    }
}
