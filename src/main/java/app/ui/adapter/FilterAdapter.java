/*
 * Shows the filters as thumbnail-and-name rows with one row highlighted, tracked by
 * selectedPosition. Binding loads the thumbnail through Glide with a tenth-size preview. The
 * selected row gets a border and white text, and the other rows get no border and dimmer text. A
 * tap reports the tapped FilterItem to the listener, moves the selection and rebinds all rows, so
 * the previous row loses its highlight.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;
import com.jalvomex.musicvideo.photoslideshow.view.RoundRectView;

import java.util.ArrayList;

import model.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
     ArrayList<FilterItem> items;
    Context context;
    /**
     * Starts at 0, so the first filter is highlighted before any tap.
     */
    int selectedPosition = 0;

    // Listener để thông báo khi người dùng chọn filter
    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterItem filter);
    }

    /**
     * May be null; the tap handler checks for that before calling it.
     */
    OnFilterSelectedListener listener;

    // Constructor nhận danh sách, context và listener
    public FilterAdapter(ArrayList<FilterItem> items, Context context, OnFilterSelectedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // Both branches set the border width, border color, label and text color, because a
        // recycled holder may still carry the other state's styling.
        if (selectedPosition == position) {
            com.bumptech.glide.Glide.with(context).load(items.get(position).getThumbnail()).thumbnail(0.1f).into(holder.image);
            holder.container.setBorderWidth(context.getResources().getDimension(R.dimen.border_width));
            holder.container.setBorderColor(context.getResources().getColor(R.color.colorHower));
            holder.labelText.setText(items.get(position).getName());
            holder.labelText.setTextColor(context.getResources().getColor(R.color.white));
            // Returning here keeps the unselected styling below from overwriting the selected
            // look.
            return;
        }
        com.bumptech.glide.Glide.with(context).load(items.get(position).getThumbnail()).thumbnail(0.1f).into(holder.image);

        holder.container.setBorderWidth(0);
        holder.container.setBorderColor(context.getResources().getColor(android.R.color.transparent));
        holder.labelText.setText(items.get(position).getName());
        holder.labelText.setTextColor(context.getResources().getColor(R.color.un_selected_white));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FilterHolder extends RecyclerView.ViewHolder {
        RoundRectView container;
        ImageView image;
        TextView labelText;

        public FilterHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.filterContainer);
            image = itemView.findViewById(R.id.filter_img);
            labelText = itemView.findViewById(R.id.filter_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range check keeps get() from throwing when getBindingAdapterPosition() is negative or past the
                    // end of items.
                    if (items.size() > getBindingAdapterPosition() && getBindingAdapterPosition() >= 0) {
                        if (listener != null) {
                            listener.onFilterSelected(items.get(getBindingAdapterPosition()));
                        }
                        // The selection moves even when no listener is set.
                        selectedPosition = getBindingAdapterPosition();
                        // Rebinding every row is what clears the old highlight and draws the new
                        // one.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
