package app.launcher;

import android.util.Log;

import com.mivonix.svideo.MainActivity;

/**
 * Holds a MainActivity reference and receives the star count the user gave in the rate dialog.
 */
public class MainActivityCallback implements rate.library.UserRatingCallback {

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public void userRating(int rating) {
        Log.d("svideo", "userRating: " + rating);
    }
}
