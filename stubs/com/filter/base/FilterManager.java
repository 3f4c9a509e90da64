// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. The preset filters: init() sets the list up, getInstance()
// gives it, presets holds its entries and createFilter() makes the filter of one entry.
package com.filter.base;

import android.content.Context;

public class FilterManager {
    private static FilterManager instance;
    public final FilterPreset[] presets = {new FilterPreset("Normal")};

    public static void init(Context context) {
        if (instance == null) instance = new FilterManager();
    }

    public static FilterManager getInstance() {
        return instance;
    }

    public GPUImageFilter createFilter(FilterPreset entry) {
        return new GPUImageFilter();
    }
}
