// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// A movie renderer: it holds the movie to draw (k) and the filter to draw it with (s).
package com.hw.photomovie.render;

import model.FilterType;

public class b_2 {
    public ub.a_2 movie;
    public FilterType filter = FilterType.NONE;

    protected b_2() {
    }

    /**
     * A renderer that draws with the same filter as the given one.
     */
    public b_2(b_2 other) {
        this.filter = other.filter;
    }

    public void k(ub.a_2 movie) {
        this.movie = movie;
    }

    public void s(FilterType filter) {
        this.filter = filter;
    }
}
