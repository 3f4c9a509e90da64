/*
 * Routes each RecyclerView holder event to an adapter through one instanceof test: adapters
 * implementing ViewHolderCallbacks get a variant that also receives the holder's position, and any
 * other adapter gets its standard RecyclerView method with the position dropped. The four static
 * methods keep no state.
 */
package adapterutil;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.wrap.ViewHolderCallbacks;

/**
 * Passes holder events on to an adapter: to its position-taking callback when it implements
 * {@link ViewHolderCallbacks}, else to its own RecyclerView method.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ViewHolderHelper {

    // The boolean comes from the adapter and tells RecyclerView whether a holder it could not
    // recycle should be recycled anyway.
    public static boolean invokeOnFailedToRecycle(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (adapter instanceof ViewHolderCallbacks) {
            return ((ViewHolderCallbacks) adapter).onFailedToRecycle(holder, position);
        }
        return adapter.onFailedToRecycleView(holder);
    }

    public static void invokeOnViewRecycled(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (adapter instanceof ViewHolderCallbacks) {
            ((ViewHolderCallbacks) adapter).onViewRecycled(holder, position);
        } else {
            // On this branch the position argument is unused and only the holder reaches the
            // adapter, as in the other fallbacks.
            adapter.onViewRecycled(holder);
        }
    }

    public static void invokeOnViewAttached(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (adapter instanceof ViewHolderCallbacks) {
            ((ViewHolderCallbacks) adapter).onViewAttached(holder, position);
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    public static void invokeOnViewDetached(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (adapter instanceof ViewHolderCallbacks) {
            ((ViewHolderCallbacks) adapter).onViewDetached(holder, position);
        } else {
            adapter.onViewDetachedFromWindow(holder);
        }
    }
}
