package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.util.ArrayList;

import model.MusicItem;

// Adapter hiển thị danh sách nhạc
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicHolder> {
     ArrayList<MusicItem> tracks; // Danh sách bài hát
    Context context;            // Context để load Glide
    int selectedPosition = -1;  // Vị trí item đang được chọn

    // Inner class giữ view holder cho từng item
    public class MusicHolder extends RecyclerView.ViewHolder {
        ImageView image;        // Ảnh preview nhạc
        TextView nameText;      // Tên bài hát
        ImageView checkIcon;    // Icon checked/unchecked

        public MusicHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgMusic);
            checkIcon = itemView.findViewById(R.id.imgUnChecked);
            nameText = itemView.findViewById(R.id.nameMusic);

            // Click vào item để chọn nhạc
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets getBindingAdapterPosition() before selectedPosition changes. notifyDataSetChanged
                    // then rebinds every row to move the check icon. A tap before the next layout
                    // has no position (-1) and is skipped.
                    if (getBindingAdapterPosition() < 0) return;
                    listener.onMusicClick(getBindingAdapterPosition());
                    selectedPosition = getBindingAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

    // Listener để xử lý sự kiện click nhạc
    public interface OnMusicClickListener {
        void onMusicClick(int position);
    }

    OnMusicClickListener listener;

    // Constructor khởi tạo adapter
    public MusicAdapter(ArrayList<MusicItem> tracks, Context context, OnMusicClickListener listener) {
        this.tracks = tracks;
        this.context = context;
        this.listener = listener;
        // Overrides the -1 field default, so the first track starts selected.
        selectedPosition = 0;
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate layout item_music
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        return new MusicHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicHolder holder, int position) {
        // Both branches set the name, image and check icon, so a recycled holder never keeps the
        // previous row's state.
        if (selectedPosition == position) {
            // Nếu item được chọn
            holder.nameText.setText(tracks.get(position).getName());
            com.bumptech.glide.Glide.with(context)
                    .load(tracks.get(position).getThumbnail())
                    .apply(new imageoptions.LoadOptions().applyDefaults())
                    .into(holder.image);
            holder.checkIcon.setImageResource(R.drawable.ic_music_check_shape);
            return;
        }

        // Nếu item chưa chọn
        holder.nameText.setText(tracks.get(position).getName());
        com.bumptech.glide.Glide.with(context)
                .load(tracks.get(position).getThumbnail())
                .apply(new imageoptions.LoadOptions().applyDefaults())
                .into(holder.image);
        holder.checkIcon.setImageResource(R.drawable.ic_music_uncheck_shape);
    }

    @Override
    public int getItemCount() {
        return tracks.size(); // Số item trong RecyclerView
    }

    // Set lại item selected
    public void setSelectedPosition(int position) {
        // Only stores the value. Rows are not redrawn until the caller notifies the adapter.
        this.selectedPosition = position;
    }
}
