// Stand-in for the photo-movie library's PhotoMovie (photos plus a transition); no registry serves
// the library. Not the library: it holds the photos and the transition the movie was made with.
package com.hw.photomovie;

public class PhotoMovie {
    public final PhotoSource photoSource;
    public final PhotoMovieFactory.PhotoMovieType movieType;

    public PhotoMovie(PhotoSource photoSource, PhotoMovieFactory.PhotoMovieType movieType) {
        this.photoSource = photoSource;
        this.movieType = movieType;
    }

    public PhotoSource getPhotoSource() {
        return photoSource;
    }
}
