package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pairs an adapter with an arbitrary tag object.
 */
public class AdapterItem {

    /**
     * Both fields are fixed at construction. The tag may be any object, including null.
     */
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public AdapterItem(RecyclerView.Adapter adapter, Object data) {
        this.adapter = adapter;
        this.item = data;
    }

}
