// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. Highlights and shadows: setHighlights() and setShadows() set
// them.
package com.filter.base;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    public float highlights = 1f;
    public float shadows;

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }
}
