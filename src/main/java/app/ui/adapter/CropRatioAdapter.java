/*
 * Shows a fixed row of eight crop-ratio labels, from FREE through 5:4, and keeps one of them
 * highlighted. The label list is filled when a holder is created, which always happens before any
 * bind, and binding reads labels by position. A tap makes that row the highlighted one, passes its
 * text to the listener, then rebinds every row so only the new choice keeps the highlight.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.util.ArrayList;

import listener.CropSelectListener;

public class CropRatioAdapter extends RecyclerView.Adapter<CropRatioAdapter.ViewHolder> {
    private ArrayList<String> cropLabels = new ArrayList<>();
    /**
     * Index of the highlighted label; 0 means FREE is highlighted until the user taps another row.
     */
    public int selectedIndex = 0;
    public CropSelectListener selectListener;

    public CropRatioAdapter(Context context, CropSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_crop, parent, false);
        this.cropLabels.add("FREE");
        this.cropLabels.add("1:1");
        this.cropLabels.add("2:3");
        this.cropLabels.add("3:2");
        this.cropLabels.add("3:4");
        this.cropLabels.add("4:3");
        this.cropLabels.add("4:5");
        this.cropLabels.add("5:4");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.labelView.setText(this.cropLabels.get(position));
        // Unselected rows get white text on the #001A27 fill; the selected row gets black text
        // over the bg_radio_crop drawable.
        if (this.selectedIndex != position) {
            holder.labelView.setTextColor(Color.parseColor("#ffffff"));
            holder.labelView.setBackgroundColor(Color.parseColor("#001A27"));
        } else {
            holder.labelView.setTextColor(Color.parseColor("#000000"));
            holder.labelView.setBackgroundResource(R.drawable.bg_radio_crop);
        }
        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedCrop;
                // Tapping the row that is already selected sends its label again without changing
                // the selection. Tapping another row moves the selection first, so the rebind
                // below highlights it.
                if (CropRatioAdapter.this.selectedIndex == position) {
                    selectedCrop = holder.labelView.getText().toString();
                    // The label is read back from the view, and an empty text is not forwarded.
                    if (!selectedCrop.equals("")) {
                        CropRatioAdapter.this.selectListener.onCropSelected(selectedCrop);
                    }
                } else {
                    CropRatioAdapter.this.selectedIndex = position;
                    selectedCrop = holder.labelView.getText().toString();
                    if (!selectedCrop.equals("")) {
                        CropRatioAdapter.this.selectListener.onCropSelected(selectedCrop);
                    }
                }
                CropRatioAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at eight to match the labels added in onCreateViewHolder, so position 7 reads 5:4.
        return 8;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public ViewHolder(View view) {
            super(view);
            this.labelView = view.findViewById(R.id.txtRadio);
        }
    }
}
