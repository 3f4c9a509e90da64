/*
 * Watches one adapter and passes its change events to a listener, holding both through weak
 * references so that the observer does not keep them reachable. Each callback first dereferences
 * both, and if either has been collected the event is dropped without notice. The payload given at
 * construction goes to the listener unchanged with every event.
 */
package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class WeakDataObserver extends RecyclerView.AdapterDataObserver {

    /**
     * Weak, so a registered observer does not on its own keep the listener reachable.
     */
    private final WeakReference<WrapperListener> listenerRef;
    private final WeakReference<RecyclerView.Adapter> adapterRef;
    private final Object payload;

    public WeakDataObserver(WrapperListener listener, RecyclerView.Adapter adapter, Object payload) {
        listenerRef = new WeakReference<>(listener);
        adapterRef = new WeakReference<>(adapter);
        this.payload = payload;
    }

    @Override
    public void onChanged() {
        WrapperListener listener = listenerRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            listener.onAdapterChanged(adapter, payload);
        }
    }

    /**
     * Range changes, inserts and removals are forwarded as full changes, so the wrapper's rows and
     * count follow them. Moves are forwarded as moves.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Same reachability check as onChanged, but the move keeps its positions and item count
        // instead of becoming a full change.
        WrapperListener listener = listenerRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            listener.onAdapterRangeMoved(adapter, payload, fromPosition, toPosition, itemCount);
        }
    }

    /**
     * Each method receives the adapter and payload that were given to the observer's constructor.
     */
    public interface WrapperListener {

        void onAdapterChanged(RecyclerView.Adapter adapter, Object payload);

        void onAdapterRangeMoved(RecyclerView.Adapter adapter, Object payload, int fromPosition, int toPosition, int itemCount);

    }

}
