/*
 * Tests the Discover grid against the backend that TestBackend reaches. setUp uploads a clip with
 * a thumbnail and a photo on its own, both under one fresh owner. launch waits until the grid has
 * an adapter, and cell scrolls to a video's row and waits for its view holder. The tests check the
 * three-column layout, that each cell hands Glide the list's thumbnail URL, and the offline toast.
 * They also check that tapping a cell opens MainActivity on the same list and index.
 */
package com.mivonix.svideo;

import static com.mivonix.svideo.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.VideoListAdapter;

import com.bumptech.glide.request.Request;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Discover grid against the stand-in server; uploads in Tamil / Dance. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    JSONObject first, second;

    @Before
    public void setUp() throws Exception {
        File dir = app.getCacheDir();
        String owner = unique("grid");
        first = upload(file("clip3s.mp4", dir), file("photo.jpg", dir), owner, "Tamil", "Dance");
        second = upload(file("photo.jpg", dir), null, owner, "Tamil", "Dance"); // a photo's cell shows the photo
    }

    DiscoverActivity launch() {
        DiscoverActivity d = Robolectric.setupActivity(DiscoverActivity.class);
        waitFor(() -> d.recyclerView.getAdapter() != null);
        return d;
    }

    /** The grid cell of the given video, once laid out. */
    static VideoListAdapter.VideoViewHolder cell(DiscoverActivity d, JSONObject video) {
        // Scans the whole list and keeps the last match; if the video is absent, position stays -1
        // and the wait below can never be met.
        int position = -1;
        for (int i = 0; i < d.videos.length(); i++) {
            if (d.videos.optJSONObject(i).optInt("videoId") == video.optInt("videoId")) position = i;
        }
        RecyclerView grid = d.recyclerView;
        grid.scrollToPosition(position);
        // A copy in an effectively final local, because the lambda cannot capture position, which
        // the loop reassigns.
        int at = position;
        waitFor(() -> grid.findViewHolderForAdapterPosition(at) != null);
        return (VideoListAdapter.VideoViewHolder) grid.findViewHolderForAdapterPosition(at);
    }

    /** The URL the adapter gave Glide for a cell's thumbnail. */
    static Object glideModel(View view) throws Exception {
        // Glide keeps its current request as a tag on the target view. Reflection on the request's
        // private field "model" reads what it was asked to load, so this depends on that field
        // name.
        Request request = (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void browseTheGrid() throws Exception {
        DiscoverActivity d = launch();
        assertEquals(3, ((GridLayoutManager) d.recyclerView.getLayoutManager()).getSpanCount());
        for (JSONObject video : new JSONObject[]{first, second}) {
            VideoListAdapter.VideoViewHolder cell = cell(d, video);
            // cell.position indexes the activity's own list, so the expected URL comes from the
            // data the adapter was built from, not from the uploaded objects.
            assertEquals(d.videos.getJSONObject(cell.position).getString("thumbnail"), glideModel(cell.thumbnail));
        }
        // serverDown is given a fresh launch and the toast text it must produce while the server
        // cannot be reached.
        serverDown(() -> Robolectric.setupActivity(DiscoverActivity.class), "Please check your internet connection");
    }

    @Test
    public void openTheSecondCell() throws Exception {
        DiscoverActivity d = launch();
        RecyclerView grid = d.recyclerView;
        // The cell at position 1 must be bound before its thumbnail can be clicked; the
        // thumbnail's click is what starts the player screen.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        ((VideoListAdapter.VideoViewHolder) grid.findViewHolderForAdapterPosition(1)).thumbnail.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(d.videos.toString(), intent.getStringExtra("VIDEO_LIST"));
        assertEquals(1, intent.getIntExtra("VIDEO_INDEX", -1));
        // The captured intent is fed to a real MainActivity, so the list and index it carries are
        // checked on the receiving side too.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        app.launcher.HomeFragment page = FeedTest.page(a, d.videos.getJSONObject(1));
        waitFor(page::isResumed); // the page on screen
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(d.videos.toString(), a.videoList.toString());
    }
}
