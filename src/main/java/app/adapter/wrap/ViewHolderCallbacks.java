/*
 * Per-holder lifecycle hooks that also take a position; WrappedAdapter implements them and passes
 * them on to its wrapped adapter.
 */
package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallbacks<VH extends RecyclerView.ViewHolder> {

    boolean onFailedToRecycle(VH holder, int position);

    void onViewRecycled(VH holder, int position);

    void onViewAttached(VH holder, int position);

    void onViewDetached(VH holder, int position);

}
