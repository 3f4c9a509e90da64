package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Forwards adapter data events to a listener. It holds both the listener and the adapter weakly,
 * so registering it keeps neither alive.
 */
public class WeakDataObserver extends RecyclerView.AdapterDataObserver {

    private final WeakReference<WrapperListener> listRef;
    private final WeakReference<RecyclerView.Adapter> adapterRef;
    private final Object payload;

    public WeakDataObserver(WrapperListener theList, RecyclerView.Adapter theAdapter, Object payload) {
        listRef = new WeakReference<>(theList);
        adapterRef = new WeakReference<>(theAdapter);
        this.payload = payload;
    }

    @Override
    public void onChanged() {
        WrapperListener list = listRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        // Once either reference has been collected, events are dropped without notice.
        if (list != null && adapter != null) {
            list.onAdapterChanged(adapter, payload);
        }
    }

    /**
     * Only full changes and moves are forwarded. Other range notifications use the base class
     * methods, which do nothing.
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        WrapperListener list = listRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (list != null && adapter != null) {
            list.onAdapterRangeMoved(adapter, payload, fromPosition, toPosition, itemCount);
        }
    }

    public interface WrapperListener {

        void onAdapterChanged(RecyclerView.Adapter adapter, Object payload);

        void onAdapterRangeMoved(RecyclerView.Adapter adapter, Object payload, int fromPosition, int toPosition, int itemCount);

    }

}
