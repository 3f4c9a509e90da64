// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// A movie renderer: it holds the movie to draw and the filter to draw it with.
package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;

import model.FilterType;

public class GLMovieRenderer {
    public PhotoMovie movie;
    public FilterType filter = FilterType.NONE;

    protected GLMovieRenderer() {
    }

    /**
     * A renderer that draws with the same filter as the given one.
     */
    public GLMovieRenderer(GLMovieRenderer other) {
        this.filter = other.filter;
    }

    public void setPhotoMovie(PhotoMovie movie) {
        this.movie = movie;
    }

    public void setMovieFilter(FilterType filter) {
        this.filter = filter;
    }
}
