package app.launcher;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import org.json.JSONArray;

public class PhotoPagerAdapter extends FragmentStateAdapter {
    @Override
    public int c() {
        // The page count is the length of items, so items must be non-null whenever this is
        // called.
        return items.length();
    }

    public JSONArray items;

    public PhotoPagerAdapter(androidx.fragment.app.FragmentActivity fa) {

        super(fa);
    }
}
