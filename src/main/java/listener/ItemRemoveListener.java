/*
 * Callback for removing an item, given the tapped view and the item's index.
 */
package listener;

import android.view.View;

public interface ItemRemoveListener {
    void onItemRemove(View view, int position);
}
