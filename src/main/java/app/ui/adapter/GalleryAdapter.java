/*
 * Shows image files as thumbnails that Glide loads from File paths. The showClose flag, set at
 * construction, chooses between a close button and an add button for every row. Tapping close asks
 * the hosting ImageGalleryActivity to remove the tapped item. This class does not modify paths
 * itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;
import com.jalvomex.musicvideo.photoslideshow.activity.ImageGalleryActivity;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {
    Context context;
     ArrayList<String> paths;
    /**
     * Applies to all rows alike.
     */
    private boolean showClose = false;

    public GalleryAdapter(Context context, ArrayList<String> paths, boolean showClose) {
        this.context = context;
        this.paths = paths;
        this.showClose = showClose;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_list_, parent, false);
        return new GalleryHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        com.bumptech.glide.Glide.with(context)
                .load(new File(paths.get(position)))
                .into(holder.image);
        // Each branch sets both buttons' visibility, so a recycled row shows exactly one of the
        // two.
        if (showClose) {
            holder.closeButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
        } else {
            holder.closeButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        }
        // Only the close button gets a listener in this adapter; taps on the add button are not
        // handled here.
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other host context the tap does nothing.
                if (context instanceof ImageGalleryActivity && holder.getBindingAdapterPosition() >= 0) {
                    // The index passed to removeSelected comes from holder.getBindingAdapterPosition() at click time;
                    // a tap before the next layout has none (-1) and removes nothing.
                    ((ImageGalleryActivity) context).removeSelected(holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class GalleryHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView closeButton;
        ImageView addButton;

        public GalleryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery);
            closeButton = itemView.findViewById(R.id.img_close);
            addButton = itemView.findViewById(R.id.add_);
        }
    }
}
