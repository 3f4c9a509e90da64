// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The preview renderer, drawing into a GLTextureView.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLMovieRenderer {
    public final GLTextureView view;

    public GLTextureMovieRender(GLTextureView view) {
        this.view = view;
    }
}
