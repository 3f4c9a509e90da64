package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a container ask each wrapper whether an entry belongs to it. It also records which adapter
 * and position a pending entry refers to.
 */
public interface WrapperCallbacks<VH extends RecyclerView.ViewHolder> extends ViewHolderCallbacks<VH> {

    /**
     * Find position of the given item in this adapter.
     *
     * @param item The item to find.
     * @param position The position to report when the item belongs to this adapter.
     * @return The given position, otherwise <strong>- 1</strong> if not found.
     */
    int findPosition(AdapterItem item, int position);

    /**
     * Fills the pending item with this wrapper's adapter and the given position.
     */
    void populatePending(PendingItem pending, int position);

}
