// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. A preset filter of the preset list, by name.
package com.filter.base;

public class FilterPreset {
    public final String name;

    FilterPreset(String name) {
        this.name = name;
    }
}
