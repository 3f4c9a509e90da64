/*
 * Collects adapter/tag pairs in the order they were added. Each add and clear method returns this
 * same list, so calls can be chained. addPending copies a PendingItem's adapter and item but not
 * its position.
 */
package app.adapter.wrap;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateItemList {

    /**
     * getItems hands out this list itself, so changes made through it show up here.
     */
    private final List<AdapterItem> items = new ArrayList<>();

    /**
     * Add entry returning the same instance.
     */
    public DelegateItemList addEntry(AdapterItem entry){
        items.add(entry);
        return this;
    }

    public DelegateItemList addAdapter(RecyclerView.Adapter adapter, Object tag){
        return addEntry(new AdapterItem(adapter, tag));
    }

    /**
     * Add pending item returning the same instance.
     */
    public DelegateItemList addPending(PendingItem item){
        // Only the adapter and tag are kept; the pending position is dropped.
        return addAdapter(item.adapter, item.item);
    }

    /**
     * Remove all and returning the same instance.
     */
    public DelegateItemList clearItems() {
        items.clear();
        return this;
    }

    /**
     * Returns null for an empty list instead of throwing.
     */
    public AdapterItem lastItem() {
        final AdapterItem item;
        if(!items.isEmpty()){
            item = items.get(items.size() - 1);
        } else {
            item = null;
        }
        return item;
    }

    public List<AdapterItem> getItems() {
        return items;
    }

}
