/*
 * Lists media folders with a cover image, a name and a count, alternating the row color bar
 * between two colors by position parity. The count label says Images when the context is an
 * ImageGalleryActivity and Videos for any other context. Each bind attaches a click listener that
 * reports the holder's current position and the clicked view, then rebinds all rows.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;
import com.jalvomex.musicvideo.photoslideshow.activity.ImageGalleryActivity;

import java.util.List;

import model.FolderItem;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
     List<FolderItem> folders;

    // Listener callback
    public interface OnFolderClickListener {
        void onFolderClick(int position, View view);
    }

    OnFolderClickListener listener;

    /**
     * Takes an Activity, which is what onBindViewHolder later tests against ImageGalleryActivity
     * to pick the count label.
     */
    public FolderAdapter(Activity context, List<FolderItem> folders, OnFolderClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because onCreateViewHolder in this class returns FolderHolder.
        FolderHolder holder = (FolderHolder) holder1;
        com.bumptech.glide.Glide.with(context)
                .load(folders.get(position).getCoverPath())
                .into(holder.thumbnail);

        holder.nameText.setText(folders.get(position).getName());

        // Đổi màu nền linear_color
        if (position % 2 == 0) {
            holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.colorcard));
        } else {
            holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.background_color));
        }

        if(context instanceof ImageGalleryActivity){
            holder.countText.setText("("+folders.get(position).getCount()+" Images)");
        }else{
            holder.countText.setText("("+folders.get(position).getCount()+" Videos)");
        }
        // A new listener replaces the old one on each bind. It captures the holder rather than
        // position, so the reported index is read when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position comes from holder.getBindingAdapterPosition() at click time. A null listener skips the
                    // callback, but the rows still rebind.
                    listener.onFolderClick(holder.getBindingAdapterPosition(), v);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText, countText;
        LinearLayout colorBar;

        public FolderHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_video);
            nameText = itemView.findViewById(R.id.txt_lenth);
            countText = itemView.findViewById(R.id.txt_views_time);
            colorBar = itemView.findViewById(R.id.linear_color);
        }
    }
}
