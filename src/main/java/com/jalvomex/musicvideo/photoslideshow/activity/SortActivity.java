/*
 * Shows the paths from the "passandHold" extra in a three-column grid whose adapter is wrapped by
 * a drag-and-drop manager. The close callback edits the same list the adapter shows, and done
 * returns that list as "uvss_pressandHoldtoReplace". The manager is released in onDestroy.
 */
package com.jalvomex.musicvideo.photoslideshow.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import java.util.ArrayList;

import app.binding.ActivitySortBinding;
import app.ui.adapter.PhotoAdapter;

/**
 * Reorders the slideshow's photos: press and hold a photo, then drag it; its close button removes
 * it. Done returns the new order.
 */
public class SortActivity extends AppCompatActivity {
    private RecyclerViewDragDropManager dragDropManager;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySortBinding binding = ActivitySortBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final ArrayList<String> photoPaths = getIntent().getStringArrayListExtra("passandHold");
        // The callback removes the path from photoPaths itself and reports a single removal, so
        // only that cell animates out and later positions shift down by one.
        adapter = new PhotoAdapter(photoPaths, this, (view, position) -> {
            photoPaths.remove(position);
            adapter.notifyItemRemoved(position);
        });
        // Stable ids are set before the adapter is wrapped, since the drag-and-drop library
        // requires them to track items while they move.
        adapter.setHasStableIds(true);
        dragDropManager = new RecyclerViewDragDropManager();
        // Drags start only after a long press; plain touch movement does not start one.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        binding.recyclerPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerPhoto.setAdapter(dragDropManager.createWrappedAdapter(adapter));
        dragDropManager.attachRecyclerView(binding.recyclerPhoto);
        binding.btnBack.setOnClickListener(view -> finish());
        binding.btnMyMusic.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("uvss_pressandHoldtoReplace", photoPaths));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing the manager lets go of the RecyclerView it was attached to.
        dragDropManager.release();
        super.onDestroy();
    }
}
