/*
 * Shows the chosen photos as a draggable list backed by the public photoPaths list of file paths.
 * The drag library calls onCheckCanStartDrag and onCheckCanDrop, which accept every drag and drop,
 * and onMoveItem, which reorders photoPaths in place. After a drag, the order of that list is the
 * new photo order. Removal is left to the ItemRemoveListener, which receives the tapped close
 * button and the row position.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.io.File;
import java.util.ArrayList;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import listener.ItemRemoveListener;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> implements DraggableItemAdapter<PhotoAdapter.PhotoHolder> {
    public ArrayList<String> photoPaths = new ArrayList<>();
    ItemRemoveListener clickListener;

    public PhotoAdapter(ArrayList<String> photoPaths, Context context, ItemRemoveListener clickListener) {
        this.photoPaths = photoPaths;
        this.clickListener = clickListener;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(PhotoHolder holder, int position) {
        // No draggable range is returned, so this adapter sets no range limit on dragging.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is the hash of its path string, so two entries with the same path share an
        // id.
        return this.photoPaths.get(position).hashCode();
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(PhotoHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removes the item and reinserts it at the target index. For example, moving from 0 to 2
        // in [a, b, c] first leaves [b, c], then gives [b, c, a].
        photoPaths.add(toPosition, photoPaths.remove(fromPosition));
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean dropped) {
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    public class PhotoHolder extends AbstractDraggableItemViewHolder {
        public ImageView closeButton;
        public ImageView photoView;

        public PhotoHolder(View view) {
            super(view);
            this.photoView = view.findViewById(R.id.imgViewPhoto);
            this.closeButton = view.findViewById(R.id.img_close);
        }
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, final int position) {
        // The photo is read straight from the file at its path each time the row is bound.
        holder.photoView.setImageURI(Uri.fromFile(new File(this.photoPaths.get(position))));
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter does not drop the entry itself. It reports the view and the
                // position from holder.getBindingAdapterPosition(), read at click time. Nothing happens if no listener is
                // set, or for a row already removed (-1).
                if (PhotoAdapter.this.clickListener != null && holder.getBindingAdapterPosition() >= 0) {
                    PhotoAdapter.this.clickListener.onItemRemove(v, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.photoPaths.size();
    }
}
