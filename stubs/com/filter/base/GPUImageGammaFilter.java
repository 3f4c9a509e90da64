// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. Gamma: setGamma() sets its value.
package com.filter.base;

public class GPUImageGammaFilter extends GPUImageFilter {
    public float gamma;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
