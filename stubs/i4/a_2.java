// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. A group: n() adds a filter, applied in order.
package i4;

import com.filter.base.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends GPUImageFilter {
    public final List<GPUImageFilter> filters = new ArrayList<>();

    public void n(GPUImageFilter filter) {
        filters.add(filter);
    }
}
