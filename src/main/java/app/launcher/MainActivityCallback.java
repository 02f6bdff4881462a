package app.launcher;

import com.mivonix.svideo.MainActivity;

/**
 * Holds a MainActivity reference and declares nothing else.
 */
public class MainActivityCallback implements f.a.e_2.a_2 {

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;
}
