// Stand-in for the photo-movie library's SimplePhotoData (a photo given by path, state 2 = local
// file); no registry serves the library. Not the library.
package com.hw.photomovie;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    public SimplePhotoData(Context context, String path, int state) {
        super(path);
    }
}
