// Stand-in for the photo-movie library's PhotoSource (the photos of a slideshow); no registry serves
// the library. Not the library.
package com.hw.photomovie;

import java.util.List;

public class PhotoSource {
    public final List<PhotoData> photos;

    public PhotoSource(List<PhotoData> photos) {
        this.photos = photos;
    }
}
