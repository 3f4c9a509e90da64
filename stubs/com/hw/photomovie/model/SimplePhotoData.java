// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// A photo read from a file path; type tells how the library would load it.
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    public final int type;

    public SimplePhotoData(Context context, String path, int type) {
        super(path);
        this.type = type;
    }
}
