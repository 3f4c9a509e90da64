/*
 * Wraps one adapter and hands it binding, view creation, counts, ids, view types and lifecycle
 * callbacks. A WeakDataObserver on the wrapped adapter brings its changes back through
 * onAdapterChanged and onAdapterRangeMoved. Any change other than a move becomes
 * notifyDataSetChanged, and a single-item move becomes notifyItemMoved. The window and recycle
 * callbacks read the holder's layout position and go through the WrapperCallbacks methods. Those
 * methods reach the wrapped adapter through ViewHolderHelper only when isWrapperAttached is true.
 */
package app.adapter.wrap;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import adapterutil.ViewHolderHelper;

/**
 * Adapter that forwards to a wrapped adapter and follows its data changes.
 *
 * @param <VH> a {@link RecyclerView.ViewHolder} subtype to use with
 */
public class WrappedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements WrapperCallbacks<VH>, WeakDataObserver.WrapperListener {
    /**
     * Shared immutable empty list, used as the payloads when binding without payloads.
     */
    protected static final List<Object> emptyPayload = Collections.emptyList();

    private RecyclerView.Adapter<VH> wrapped;
    private WeakDataObserver observer;

    public WrappedAdapter(RecyclerView.Adapter<VH> wrapped) {
        this.wrapped = wrapped;
        // The observer's listener is this wrapper and its payload is null. Because it holds the
        // wrapper weakly, events stop once nothing else keeps the wrapper reachable.
        this.observer = new WeakDataObserver(this, wrapped, null);
        this.wrapped.registerAdapterDataObserver(observer);
        // The stable-id flag is copied once here, so later changes to the wrapped adapter's
        // setting are not followed.
        super.setHasStableIds(this.wrapped.hasStableIds());
    }

    @Override
    public int findPosition(AdapterItem item, int position) {
        // Matches by adapter identity and returns the position unchanged. For example, (wrapped,
        // 5) gives 5, and any other adapter gives -1.
        return item.adapter == getWrappedAdapter() ? position : -1;
    }

    @Override
    public void populatePending(PendingItem pending, int position) {
        pending.adapter = getWrappedAdapter();
        pending.position = position;
    }

    @Override
    public void onViewAttached(VH holder, int layoutPosition) {
        if (isWrapperAttached()) ViewHolderHelper.invokeOnViewAttached(wrapped, holder, layoutPosition);
    }

    @Override
    public void onViewDetached(VH holder, int layoutPosition) {
        if (isWrapperAttached()) ViewHolderHelper.invokeOnViewDetached(wrapped, holder, layoutPosition);
    }

    @Override
    public void onViewRecycled(VH holder, int layoutPosition) {
        if (isWrapperAttached()) ViewHolderHelper.invokeOnViewRecycled(wrapped, holder, layoutPosition);
    }

    @Override
    public boolean onFailedToRecycle(VH holder, int layoutPosition) {
        // This calls super rather than onFailedToRecycleView, because this class's override routes
        // back here and would recurse. The superclass answer is used when there is no wrapped
        // adapter or its hook returns false.
        if (isWrapperAttached() && ViewHolderHelper.invokeOnFailedToRecycle(wrapped, holder, layoutPosition)) {
            return true;
        }
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public final void onAdapterChanged(RecyclerView.Adapter adapter, Object payload) {
        onWrappedChanged();
    }

    @Override
    public final void onAdapterRangeMoved(RecyclerView.Adapter adapter, Object payload, int fromPosition, int toPosition, int itemCount) {
        // A move of more than one item throws below.
        onWrappedItemRangeMoved(fromPosition, toPosition, itemCount);
    }

    /**
     * Protected and not final, so subclasses can change how moves and full changes from the
     * wrapped adapter are reported.
     */
    protected void onWrappedItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Any itemCount other than 1 is rejected with IllegalStateException.
        if (itemCount != 1) {
            throw new IllegalStateException("itemCount should be always 1  (actual: " + itemCount + ")");
        }
        // Positions pass through unchanged because wrapper rows map one to one onto wrapped rows.
        notifyItemMoved(fromPosition, toPosition);
    }

    protected void onWrappedChanged() {
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter<VH> getWrappedAdapter() {
        return wrapped;
    }

    public boolean isWrapperAttached() {
        return wrapped != null;
    }

    @Override
    public int getItemCount() {
        return isWrapperAttached() ? wrapped.getItemCount() : 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Routes the two-argument bind through the payload version, so the wrapped adapter always
        // gets the three-argument call.
        onBindViewHolder(holder, position, emptyPayload);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (isWrapperAttached()) {
            wrapped.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        if (isWrapperAttached()) wrapped.onAttachedToRecyclerView(view);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        // This and the three callbacks below read the holder's layout position and pass it to the
        // matching WrapperCallbacks method.
        return onFailedToRecycle(holder, holder.getLayoutPosition());
    }

    @Override
    public void onViewRecycled(VH holder) {
        onViewRecycled(holder, holder.getLayoutPosition());
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        onViewAttached(holder, holder.getLayoutPosition());
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        onViewDetached(holder, holder.getLayoutPosition());
    }

    @Override
    public long getItemId(int position) {
        // Ids and view types come straight from the wrapped adapter, so they match its own for
        // each position.
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView view) {
        if (isWrapperAttached()) wrapped.onDetachedFromRecyclerView(view);
    }
}
