// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. The preset filters: d() sets the list up, c() gives it, a_5
// holds its entries and b() makes the filter of one entry.
package l4;

import android.content.Context;

import com.filter.base.GPUImageFilter;

public class a_2 {
    private static a_2 instance;
    public final b_2[] a_5 = {new b_2("Normal")};

    public static void d(Context context) {
        if (instance == null) instance = new a_2();
    }

    public static a_2 c() {
        return instance;
    }

    public GPUImageFilter b(b_2 entry) {
        return new GPUImageFilter();
    }
}
