/*
 * Shows a row of transition choices from a list of TransferItem entries and highlights one of
 * them. Each holder sets its own click listener once, at creation. A tap sends the tapped item to
 * the TransferSelectListener, stores its position as selected and rebinds every row.
 * onBindViewHolder then draws the selected row with a border and the colorHower text color, and
 * every other row with no border and the un_selected_white text color.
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

import model.TransferItem;

public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.TransferHolder> {
    Context context;
    ArrayList<TransferItem> transferItems;
    /**
     * Starts at 1, so the second item is highlighted before any tap; in a one-item list no row is
     * highlighted until it is tapped.
     */
    int selectedIndex = 1;
    TransferSelectListener selectListener;

    public TransferAdapter(ArrayList<TransferItem> transferItems, Context context, TransferSelectListener selectListener) {
        this.transferItems = transferItems;
        this.context = context;
        this.selectListener = selectListener;
    }

    @Override
    public TransferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(TransferHolder holder, int position) {
        // The selected row gets the border_width dimension and colorHower for both border and
        // text, then returns early so the unselected styling below is skipped.
        if (this.selectedIndex == position) {
            holder.transferImage.setImageResource(this.transferItems.get(position).getImageRes());
            holder.itemContainer.setBorderWidth(this.context.getResources().getDimension(R.dimen.border_width));
            holder.itemContainer.setBorderColor(this.context.getResources().getColor(R.color.colorHower));
            holder.transferText.setText(this.transferItems.get(position).getName());
            holder.transferText.setTextColor(this.context.getResources().getColor(R.color.colorHower));
            return;
        }
        holder.transferImage.setImageResource(this.transferItems.get(position).getImageRes());
        // Unselected rows reset the border width to zero and the border color to transparent,
        // because a recycled holder may still carry the selected styling.
        holder.itemContainer.setBorderWidth(0.0f);
        holder.itemContainer.setBorderColor(this.context.getResources().getColor(android.R.color.transparent));
        holder.transferText.setText(this.transferItems.get(position).getName());
        holder.transferText.setTextColor(this.context.getResources().getColor(R.color.un_selected_white));
    }

    @Override
    public int getItemCount() {
        return this.transferItems.size();
    }

    public class TransferHolder extends RecyclerView.ViewHolder {
        RoundRectView itemContainer;
        ImageView transferImage;
        TextView transferText;

        public TransferHolder(View view) {
            super(view);
            this.itemContainer = view.findViewById(R.id.transContainer);
            this.transferImage = view.findViewById(R.id.trans_img);
            this.transferText = view.findViewById(R.id.trans_txt);
            // The listener is attached once per holder, so the position is read through getBindingAdapterPosition() when
            // the click happens. The range check skips clicks whose position is unknown (-1, after
            // a rebind and before the next layout) or falls outside the list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < TransferAdapter.this.transferItems.size()) {
                        // The listener is told first, then the index is stored and all rows are
                        // rebound, so the highlight moves to the tapped row.
                        TransferAdapter.this.selectListener.onTransferSelected(TransferAdapter.this.transferItems.get(getBindingAdapterPosition()));
                        TransferAdapter.this.selectedIndex = getBindingAdapterPosition();
                        TransferAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public interface TransferSelectListener {
        void onTransferSelected(TransferItem transferItem);
    }
}
