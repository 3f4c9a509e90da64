// Stand-in for androidx.databinding:viewbinding, which the registry does not serve; colorpickerview
// loads these types at run time.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
