// Stand-in for the photo-movie library's MusicPlayer (the slideshow's background sound); no
// registry serves the library. Not the library: a plain MediaPlayer holder.
package com.hw.photomovie;

import android.media.MediaPlayer;

public class MusicPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
