/*
 * Declares one callback, fired when the trimmer's VideoView finishes preparing.
 */
package app.launcher.videotrimmer.trimmer.listener;

public interface OnHgLVideoListener {
    void onVideoPrepared();
}
