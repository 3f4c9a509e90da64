/*
 * Shows media paths as thumbnails loaded by Glide and puts a play icon on rows whose path ends in
 * ".mp4". Tapping a row opens FinalActivity with a file Uri for that path under the "VIDEO" extra.
 * paths is the list passed in, not a copy, so changes its owner makes appear after a notify call.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;
import com.jalvomex.musicvideo.photoslideshow.activity.FinalActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {
    private final Context context;
    private final ArrayList<String> paths;

    public VideoListAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.VideoHolder holder, int position) {
        // The play icon shows only for the ".mp4" extension, so a folder named "mp4" does not
        // mark its photos as videos.
        if (this.paths.get(position).endsWith(".mp4")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        // The placeholder color shows until Glide finishes loading. The path string is passed as
        // is, not wrapped in a File.
        com.bumptech.glide.Glide.with(this.context).load(this.paths.get(position)).placeholder(R.color.colorcard).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The index passed to openVideo comes from holder.getBindingAdapterPosition() when the row is clicked, not
                // from the bound position.
                VideoListAdapter.this.openVideo(holder.getBindingAdapterPosition(), view);
            }
        });
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_studio, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView playIcon;
        public ImageView thumbnail;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.c_myImage);
            playIcon = itemView.findViewById(R.id.img_play);
        }
    }

    /**
     * Requires 0 <= adapterPosition < paths.size(); otherwise get throws
     * IndexOutOfBoundsException.
     */
    public void openVideo(int adapterPosition, View view) {
        Intent intent = new Intent(context, FinalActivity.class);
        // Uri.fromFile turns the path into a file Uri, which the started activity reads from the
        // "VIDEO" extra.
        intent.putExtra("VIDEO", Uri.fromFile(new File(paths.get(adapterPosition))));
        context.startActivity(intent);
    }


}
