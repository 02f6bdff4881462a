/*
 * A Runnable whose run does nothing; the activity argument is ignored.
 */
package app.launcher;

import com.mivonix.svideo.VideoTrimmerActivity;

public class EmptyTrimmerTask implements Runnable {

    public void run() {
    }

    public EmptyTrimmerTask(VideoTrimmerActivity activity) {
    }
}
