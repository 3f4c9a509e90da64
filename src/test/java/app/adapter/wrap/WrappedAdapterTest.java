/*
 * Exercises WrappedAdapter and its helper types on a real RecyclerView under Robolectric. Two
 * small adapters feed it: PlainAdapter records its own holder events, and PositionAdapter also
 * implements ViewHolderCallbacks to record position-aware ones, so each test can tell which path
 * an event took. The show helper lays a list out in a 100 by 60 window, where the 20-pixel rows
 * leave room for three. The later tests check AdapterItem lookup, PendingItem filling,
 * DelegateItemList chaining and LongBits.truncate56.
 */
package app.adapter.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrappedAdapterTest {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /**
     * Rows "0".."n-1"; odd rows have view type 1; ids are 100 + position. Records its own holder
     * events.
     */
    static class PlainAdapter extends RecyclerView.Adapter<Holder> {
        /**
         * Shared log that the tests compare as an ordered list, so the order of events matters.
         */
        final List<String> events = new ArrayList<>();
        final int count;

        /**
         * setHasStableIds is called before any observer exists, because RecyclerView refuses to
         * change it once the adapter has observers.
         */
        PlainAdapter(int count, boolean stableIds) {
            this.count = count;
            setHasStableIds(stableIds);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // The fixed 20-pixel height lets show fit exactly three rows in its 60-pixel window.
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 20));
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(position));
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 2;
        }

        @Override
        public long getItemId(int position) {
            return 100 + position;
        }

        @Override
        public void onViewAttachedToWindow(Holder holder) {
            events.add("attached");
        }

        @Override
        public void onViewRecycled(Holder holder) {
            events.add("recycled");
        }
    }

    /**
     * Inherits PlainAdapter's own attach and recycle hooks, so the events list shows whether the
     * wrapper called the positional callbacks instead of those hooks or as well as them.
     */
    static class PositionAdapter extends PlainAdapter implements ViewHolderCallbacks<Holder> {
        PositionAdapter(int count) {
            super(count, false);
        }

        @Override
        public boolean onFailedToRecycle(Holder holder, int position) {
            events.add("failed " + position);
            return true;
        }

        @Override
        public void onViewRecycled(Holder holder, int position) {
            events.add("recycled " + position);
        }

        @Override
        public void onViewAttached(Holder holder, int position) {
            events.add("attached " + position);
        }

        @Override
        public void onViewDetached(Holder holder, int position) {
            events.add("detached " + position);
        }
    }

    /**
     * Attaching the list to a FrameLayout and then measuring and laying it out by hand makes it
     * create and bind holders without a running activity.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        FrameLayout window = new FrameLayout(list.getContext());
        window.addView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 60);
        return list;
    }

    @Test
    public void passesCountTypesIdsAndBindingThrough() {
        PlainAdapter plain = new PlainAdapter(5, true);
        WrappedAdapter<Holder> wrapper = new WrappedAdapter<>(plain);
        assertEquals(5, wrapper.getItemCount());
        assertEquals(1, wrapper.getItemViewType(3));
        assertEquals(104, wrapper.getItemId(4));
        assertTrue(wrapper.hasStableIds());
        assertFalse(new WrappedAdapter<>(new PlainAdapter(1, false)).hasStableIds());
        RecyclerView list = show(wrapper);
        // Five items but only 60 / 20 = 3 rows fit, so three children are bound, and the third
        // shows "2".
        assertEquals(3, list.getChildCount());
        assertEquals("2", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void wrappedChangesRebindAndOneItemMovesPassOn() {
        PlainAdapter plain = new PlainAdapter(4, false);
        WrappedAdapter<Holder> wrapper = new WrappedAdapter<>(plain);
        final List<String> heard = new ArrayList<>();
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                heard.add("changed");
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                heard.add("moved " + fromPosition + ">" + toPosition + " x" + itemCount);
            }
        });
        // Each of these four notices reaches the observer as onChanged, while the single-item move
        // passes through as a move.
        plain.notifyItemChanged(1);
        plain.notifyItemInserted(4);
        plain.notifyItemRemoved(0);
        plain.notifyDataSetChanged();
        plain.notifyItemMoved(1, 3);
        assertEquals(Arrays.asList("changed", "changed", "changed", "changed", "moved 1>3 x1"), heard);
        try {
            // Called directly with itemCount 3 to show that a multi-item move is rejected with an
            // IllegalStateException.
            wrapper.onAdapterRangeMoved(plain, null, 0, 2, 3);
            throw new AssertionError("a three-item move was passed on");
        } catch (IllegalStateException expected) {
            assertEquals("itemCount should be always 1  (actual: 3)", expected.getMessage());
        }
    }

    @Test
    public void holderEventsReachPositionCallbacksOrTheAdaptersOwn() {
        PositionAdapter positions = new PositionAdapter(3);
        RecyclerView list = show(new WrappedAdapter<>(positions));
        // All three rows fit, so attachment reports positions 0 to 2; because the log holds
        // nothing else, the adapter's own onViewAttachedToWindow was not also called.
        assertEquals(Arrays.asList("attached 0", "attached 1", "attached 2"), positions.events);
        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        // The wrapper passes back the callback's true and logs position 0 as the fourth event.
        assertTrue(list.getAdapter().onFailedToRecycleView(first));
        assertEquals("failed 0", positions.events.get(3));

        PlainAdapter plain = new PlainAdapter(2, false);
        RecyclerView plainList = show(new WrappedAdapter<>(plain));
        // Without ViewHolderCallbacks the wrapper falls back to the adapter's own hooks, and
        // detaching the adapter recycles its holders.
        assertEquals(Arrays.asList("attached", "attached"), plain.events);
        plainList.setAdapter(null);
        assertTrue(plain.events.contains("recycled"));
    }

    @Test
    public void findsAndFillsOnlyItsOwnEntries() {
        PlainAdapter plain = new PlainAdapter(3, false);
        WrappedAdapter<Holder> wrapper = new WrappedAdapter<>(plain);
        // An entry matches only when its adapter is the wrapped instance itself, and a match
        // returns the given position, here 2; a separate adapter of the same size yields -1.
        assertEquals(2, wrapper.findPosition(new AdapterItem(plain, "tag"), 2));
        assertEquals(-1, wrapper.findPosition(new AdapterItem(new PlainAdapter(3, false), "tag"), 2));
        PendingItem pending = new PendingItem();
        pending.item = "kept";
        assertFalse(pending.isValid());
        // Filling sets the adapter and position but leaves the item as it was; reset clears the
        // item too.
        wrapper.populatePending(pending, 1);
        assertSame(plain, pending.adapter);
        assertEquals(1, pending.position);
        assertEquals("kept", pending.item);
        assertTrue(pending.isValid());
        pending.reset();
        assertFalse(pending.isValid());
        assertNull(pending.item);
    }

    @Test
    public void delegateListChainsAndDropsPendingPositions() {
        DelegateItemList list = new DelegateItemList();
        assertNull(list.lastItem());
        PlainAdapter plain = new PlainAdapter(1, false);
        PendingItem pending = new PendingItem();
        pending.adapter = plain;
        pending.item = "p";
        pending.position = 7;
        // Both add methods return the list itself, so calls chain; lastItem reads the newest entry
        // and gives null on an empty list.
        assertSame(list, list.addAdapter(plain, "a").addPending(pending));
        assertEquals(2, list.getItems().size());
        assertSame(plain, list.lastItem().adapter);
        assertEquals("p", list.lastItem().item);
        list.getItems().remove(1);
        assertEquals("a", list.lastItem().item);
        assertTrue(list.clearItems().getItems().isEmpty());
    }

    @Test
    public void truncate56KeepsTheLowBitsSigned() {
        // Keeps the low 56 bits and sign-extends bit 55. Bit 56 of the first value is dropped,
        // leaving 5. The second value has bit 55 set, so its top byte fills with ones. -1 stays
        // -1.
        assertEquals(5L, LongBits.truncate56(0x0100000000000005L));
        assertEquals(0xFF80000000000000L, LongBits.truncate56(0x0080000000000000L));
        assertEquals(-1L, LongBits.truncate56(-1L));
    }
}
