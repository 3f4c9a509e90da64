/*
 * Mutable holder for an adapter, a tag and a position, where -1 means no position; isValid needs
 * both an adapter and a position, and reset restores that empty state.
 */
package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

public class PendingItem {

    public RecyclerView.Adapter adapter;
    public Object item;
    public int position = -1;

    public void reset() {
        adapter = null;
        item = null;
        position = -1;
    }

    public boolean isValid() {
        return adapter != null && position != -1;
    }

}
