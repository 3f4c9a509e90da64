// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// One photo of a movie: where it comes from.
package com.hw.photomovie.model;

public class PhotoData {
    public final String path;

    public PhotoData(String path) {
        this.path = path;
    }
}
