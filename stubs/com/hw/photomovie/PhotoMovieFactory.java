// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// Builds a movie from photos, a transition type and a transition length.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {

    public static PhotoMovie generatePhotoMovie(PhotoSource source, PhotoMovieType type, int transitionMs) {
        return new PhotoMovie(source, type, transitionMs);
    }

    public enum PhotoMovieType {
        RANDOM, GRADIENT, WINDOW, SCALE_TRANS, HORIZONTAL_TRANS, VERTICAL_TRANS, THAW, SCALE
    }
}
