/*
 * Lists songs with title, artist, formatted duration and album art, and reports taps by position
 * to a SongClickListener. Album art is loaded through Glide from the media store's album-art
 * content URI, with the song's albumId appended as the last path segment. formatDuration turns a
 * length in milliseconds into a minutes:seconds string for the duration label.
 */
package app.ui.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.musicvideo.photoslideshow.R;

import java.util.List;

import model.SongItem;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    Context context;
    public SongClickListener clickListener;
    List<SongItem> songs;

    public SongAdapter(Context context, List<SongItem> songs, SongClickListener clickListener) {
        this.context = context;
        this.songs = songs;
        this.clickListener = clickListener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the adapter's own context rather than the parent's.
        return new SongHolder(LayoutInflater.from(this.context).inflate(R.layout.item_song_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final SongHolder holder, final int position) {
        holder.titleView.setText(this.songs.get(position).title);
        holder.artistView.setText(this.songs.get(position).artist);
        holder.durationView.setText(formatDuration(this.songs.get(position).duration));
        Glide.with(this.context).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), this.songs.get(position).albumId)).into(holder.albumArt);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SongAdapter.this.clickListener != null) {
                    // The position comes from holder.getBindingAdapterPosition() at click time, not the bound position.
                    // Nothing is sent when no listener is set.
                    SongAdapter.this.clickListener.onSongClick(holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    public class SongHolder extends RecyclerView.ViewHolder {
        ImageView albumArt;
        TextView artistView;
        TextView durationView;
        TextView titleView;

        public SongHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txt_title);
            this.artistView = view.findViewById(R.id.txt_artist_name);
            this.albumArt = view.findViewById(R.id.profile_image);
            this.durationView = view.findViewById(R.id.txt_duration);
        }
    }

    public interface SongClickListener {
        void onSongClick(int position);
    }

    /**
     * Works on the remainder after whole hours, so minutes and seconds each stay within 0 to 59,
     * and pads both to two digits. For example, 185000 ms gives 3 minutes and 5 seconds, returned
     * as 03:05, and 725000 ms gives 12 minutes and 5 seconds, returned as 12:05.
     */
    public String formatDuration(long duration) {
        try {
            long hours = duration / 3600000;
            int minutes = (int) ((duration % 3600000) / 60000);
            int seconds = (int) (((duration % 3600000) % 60000) / 1000);
            String minutesString;
            // Minutes below ten, zero included, get a leading zero; ten and above are used as they
            // are.
            if (minutes == 0) {
                minutesString = "0" + minutes;
            } else if (minutes < 10) {
                minutesString = "0" + minutes;
            } else if (minutes < 10) {
                minutesString = "";
            } else {
                minutesString = "" + minutes;
            }
            String secondsString;
            // Seconds follow the same rule: 0 becomes 00, 7 becomes 07 and 42 stays 42.
            if (seconds == 0) {
                secondsString = "0" + seconds;
            } else if (seconds >= 10) {
                secondsString = seconds >= 10 ? "" + seconds : "";
            } else {
                secondsString = "0" + seconds;
            }
            return minutesString + ":" + secondsString;
        } catch (Exception exception) {
            return "00:00";
        }
    }
}
