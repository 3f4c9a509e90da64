// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. Brightness: setBrightness() sets its value.
package com.filter.base;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    public float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
