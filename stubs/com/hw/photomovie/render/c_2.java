// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The preview renderer, drawing into a GLTextureView.
package com.hw.photomovie.render;

public class c_2 extends b_2 {
    public final GLTextureView view;

    public c_2(GLTextureView view) {
        this.view = view;
    }
}
