// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// A movie: its photos shown one after another, each for the transition length.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovie {
    public final PhotoSource source;
    public final PhotoMovieFactory.PhotoMovieType type;
    public final int transitionMs;

    PhotoMovie(PhotoSource source, PhotoMovieFactory.PhotoMovieType type, int transitionMs) {
        this.source = source;
        this.type = type;
        this.transitionMs = transitionMs;
    }

    public PhotoSource getPhotoSource() {
        return source;
    }

    /**
     * The length in ms: three photos at 2000 ms give 6000.
     */
    public int getDuration() {
        return source.photos.size() * transitionMs;
    }
}
