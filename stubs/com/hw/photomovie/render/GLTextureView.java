// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The view the preview is drawn into; no GL drawing is done here.
package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
