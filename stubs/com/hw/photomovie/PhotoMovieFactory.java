// Stand-in for the photo-movie library's PhotoMovieFactory; no registry serves the library. Not the
// library: a movie is the photos plus the chosen transition, which the stand-in renderer and
// recorder carry along instead of drawing it.
package com.hw.photomovie;

public class PhotoMovieFactory {
    public enum PhotoMovieType {
        THAW, SCALE, SCALE_TRANS, WINDOW, HORIZONTAL_TRANS, VERTICAL_TRANS, GRADIENT
    }

    public static PhotoMovie generatePhotoMovie(PhotoSource photoSource, PhotoMovieType type) {
        return new PhotoMovie(photoSource, type);
    }
}
