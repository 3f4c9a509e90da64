/*
 * Lists overlay images by path and highlights at most one selected row. A tap records that row as
 * selected, reports its bound position to the listener and then rebinds all rows, so the colors
 * set in onBindViewHolder decide what stays on screen. setOverlayPaths swaps the whole list and
 * clearSelection drops the highlight; each is followed by a full rebind.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.musicvideo.photoslideshow.R;

import java.util.ArrayList;

import listener.HistoryListener;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayHolder> {
    /**
     * -1 means no row is selected; any valid index gets the #fed32e background on the next bind,
     * and every other row gets #001A27.
     */
    public int selectedPosition = -1;
    private ArrayList<String> overlayPaths;
    private Context context;
    public HistoryListener clickListener;

    public OverlayAdapter(ArrayList<String> overlayPaths, Context context, HistoryListener clickListener) {
        this.overlayPaths = overlayPaths;
        this.context = context;
        this.clickListener = clickListener;
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOverlayPaths(ArrayList<String> overlayPaths) {
        this.overlayPaths = overlayPaths;
        notifyDataSetChanged();
    }

    @Override
    public OverlayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverlayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rcl_overlay, parent, false));
    }

    @Override
    public void onBindViewHolder(OverlayHolder holder, final int position) {
        Glide.with(this.context).load(this.overlayPaths.get(position)).placeholder(R.color.colorHower).into(holder.overlayImage);
        if (this.selectedPosition != position) {
            holder.lnItem.setBackgroundColor(Color.parseColor("#001A27"));
        } else {
            holder.lnItem.setBackgroundColor(Color.parseColor("#fed32e"));
        }
        holder.lnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background set here is replaced by the rebind at the end of this handler. A
                // second tap on the selected row keeps it selected.
                if (OverlayAdapter.this.selectedPosition == position) {
                    holder.lnItem.setBackgroundResource(R.color.white);
                } else {
                    holder.lnItem.setBackgroundResource(R.color.colorPrimaryDark);
                    OverlayAdapter.this.selectedPosition = position;
                }
                // The listener gets the position captured at bind time, for a new selection and
                // for a repeated one alike.
                OverlayAdapter.this.clickListener.onItemSelected(position);
                OverlayAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.overlayPaths.size();
    }

    public class OverlayHolder extends RecyclerView.ViewHolder {
        public LinearLayout lnItem;
        public ImageView overlayImage;

        public OverlayHolder(View view) {
            super(view);
            this.lnItem = view.findViewById(R.id.lnItemSetup);
            this.overlayImage = view.findViewById(R.id.imgItemOverlay);
        }
    }
}
