// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. The base of all filters; by itself it changes nothing.
package com.filter.base;

public class GPUImageFilter {
}
