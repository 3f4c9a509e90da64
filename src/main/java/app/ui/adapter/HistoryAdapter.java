/*
 * Lists history entries in reverse, so adapter position 0 shows the last element of items.
 * selectedPosition is an adapter position, not a list index, and starts at 0, which highlights the
 * newest entry. A tap toggles the selection, reports the tapped entry's list index to the listener
 * and rebinds every row. updateItems swaps in a whole new list and rebinds.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.util.ArrayList;

import listener.HistoryListener;
import model.HistoryItem;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    public ArrayList<HistoryItem> items;
    public int selectedPosition = 0;

    public HistoryListener listener;

    public HistoryAdapter(ArrayList<HistoryItem> items, Context context, HistoryListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void updateItems(ArrayList<HistoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public LinearLayout container;

        public HistoryHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtHistoryEdit);
            timeText = itemView.findViewById(R.id.txtHistoryTime);
            container = itemView.findViewById(R.id.lnItemHistory);
        }
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_edit, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        // Items are shown newest first
        HistoryItem item = items.get(items.size() - position - 1);
        holder.titleText.setText(item.getTitle());
        holder.timeText.setText(item.getTime());
        // Both branches set the background, so a recycled row does not keep an earlier highlight.
        if (selectedPosition != position) {
            holder.container.setBackgroundColor(Color.parseColor("#001A27"));
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_item_history);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not read at click time.
                if (selectedPosition == position) {
                    // This background shows at once but is replaced when notifyDataSetChanged
                    // rebinds the row with the unselected color.
                    holder.container.setBackgroundResource(R.color.black);
                    // Tapping the highlighted row again clears the highlight, so the rebind below
                    // keeps it off.
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                // Converts back to a list index the same way the bind does; for example, position
                // 1 of 5 items reports 3. listener is called without a null check, so it must be
                // non-null.
                listener.onItemSelected(items.size() - position - 1);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
