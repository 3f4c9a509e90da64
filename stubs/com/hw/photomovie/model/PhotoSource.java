// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The ordered photos a movie is made from.
package com.hw.photomovie.model;

import java.util.List;

public class PhotoSource {
    public final List<PhotoData> photos;

    public PhotoSource(List<PhotoData> photos) {
        this.photos = photos;
    }
}
