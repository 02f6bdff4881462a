// Stand-in for the photo-movie library's PhotoData (a photo of a slideshow); no registry serves the
// library. Not the library: it only keeps the photo's path for the other stand-ins.
package com.hw.photomovie;

public class PhotoData {
    public final String path;

    public PhotoData(String path) {
        this.path = path;
    }
}
