package app.launcher;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import org.json.JSONArray;

public class PhotoPagerAdapter extends FragmentStateAdapter {
    @Override
    public int getItemCount() {
        // The page count is the length of items, so items must be non-null whenever this is
        // called.
        return items.length();
    }

    public JSONArray items;

    public PhotoPagerAdapter(androidx.fragment.app.FragmentActivity fa) {

        super(fa);
    }

    // Each page shows one video object of items
    @Override
    public Fragment createFragment(int position) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("VIDEO", items.optJSONObject(position).toString());
        fragment.setArguments(args);
        return fragment;
    }

    // Pages are kept by video id, so a new list after a filter change gets new pages
    @Override
    public long getItemId(int position) {
        return items.optJSONObject(position).optInt("videoId");
    }

    @Override
    public boolean containsItem(long itemId) {
        for (int i = 0; i < items.length(); i++) {
            if (getItemId(i) == itemId) return true;
        }
        return false;
    }
}
