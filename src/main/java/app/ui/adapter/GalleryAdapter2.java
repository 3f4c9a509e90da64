/*
 * Binds a grid of gallery thumbnails from a list of GalleryItem entries, sizing each cell from a
 * given size value and loading images with Glide. Call setItems before the list is shown, since
 * getItemCount reads that list directly, and call setGridSize before binding, since a size of zero
 * gives zero-height cells. When the hosting activity is an ImageGalleryActivity, each cell's check
 * icon shows whether its path is in that activity's selectedPaths. A tap goes to the click
 * listener, then every cell is rebound.
 */
package app.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.musicvideo.photoslideshow.R;
import com.jalvomex.musicvideo.photoslideshow.activity.ImageGalleryActivity;

import java.io.File;
import java.util.ArrayList;

import base.BaseActivity;
import model.GalleryItem;

public class GalleryAdapter2 extends RecyclerView.Adapter {
    BaseActivity activity;
    /**
     * Cell heights are derived from this value: each cell is one third of it with integer
     * division, so 1080 gives 360 and 1000 gives 333.
     */
    int gridSize;
    ArrayList<GalleryItem> galleryItems;
    GalleryItemClickListener itemClickListener;

    public GalleryAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<GalleryItem> items, GalleryItemClickListener clickListener) {
        this.galleryItems = items;
        this.itemClickListener = clickListener;
    }

    public void setGridSize(int size) {
        this.gridSize = size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        if (viewHolder instanceof GalleryHolder) {
            params.height = this.gridSize / 3;
            final GalleryHolder holder = (GalleryHolder) viewHolder;
            GalleryItem item = this.galleryItems.get(position);
            // The stored path is parsed as a Uri and turned back into a string to build the File
            // that Glide loads.
            File imageFile = new File(String.valueOf(Uri.parse(item.getPath())));
            // An empty duration string hides the label, so only items that carry a duration show
            // one.
            if (this.galleryItems.get(position).getDuration().equals("")) {
                holder.durationLabel.setVisibility(View.GONE);
            } else {
                holder.durationLabel.setVisibility(View.VISIBLE);
            }
            holder.durationLabel.setText("" + this.galleryItems.get(position).getDuration());
            // When the activity was started with the imageedit extra set to true, every cell hides
            // its check icon. Otherwise the icon is shown, but its image is chosen only when the
            // activity is an ImageGalleryActivity.
            if (this.activity.getIntent().getBooleanExtra("imageedit", false)) {
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
                if (this.activity instanceof ImageGalleryActivity) {
                    // Membership is tested by path, so the checked image follows the path and not
                    // the position.
                    if (((ImageGalleryActivity) this.activity).selectedPaths.contains(item.getPath())) {
                        holder.checkIcon.setImageResource(R.drawable.icon_check);
                    } else {
                        holder.checkIcon.setImageResource(R.drawable.check);
                    }
                }
            }
            // The listener runs before the full rebind, so any change it makes to selectedPaths is
            // drawn right away. The position comes from holder.getBindingAdapterPosition() at click time;
            // a tap before the next layout has none (-1) and is not sent.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GalleryAdapter2.this.itemClickListener != null && holder.getBindingAdapterPosition() >= 0) {
                        GalleryAdapter2.this.itemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
                    }
                    GalleryAdapter2.this.notifyDataSetChanged();
                }
            });
            // Decoding is capped at 500 by 500 pixels and center-cropped to fill the thumbnail;
            // the colorcard color shows until the image arrives.
            Glide.with(this.activity).load(imageFile).placeholder(R.color.colorcard).override(500, 500).centerCrop().into(holder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return this.galleryItems.size();
    }

    private static class GalleryHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView checkIcon;
        LinearLayout checkContainer;
        TextView durationLabel;

        GalleryHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.imageView);
            this.checkContainer = view.findViewById(R.id.check_id);
            this.checkIcon = view.findViewById(R.id.check_id_view);
            this.durationLabel = view.findViewById(R.id.txt_duration);
            // The check container is forced visible at creation; whether the check shows, and
            // which image it uses, is decided on each bind.
            this.checkContainer.setVisibility(View.VISIBLE);
        }
    }

    public interface GalleryItemClickListener {
        void onItemClick(View view, int position);
    }
}
