/*
 * Builds on BaseActivity's folder-and-grid screen with the device's images and no durations. The
 * grid's tap listener reads the path from shownItems at the tapped position. With "imageedit"
 * false, taps collect paths in selectedPaths and a horizontal strip with a count shows them. With
 * "imageedit" true, the strip is hidden and each tap sends its single path to EditImageActivity.
 * showSelected must follow every change to selectedPaths so the count and the strip agree.
 */
package com.jalvomex.musicvideo.photoslideshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.util.ArrayList;

import app.ui.adapter.GalleryAdapter;
import base.BaseActivity;

/**
 * Picks photos by folder. For the slideshow the chosen photos gather in a strip and next opens the
 * editor with them; with "imageedit" a tapped photo opens the photo editor.
 */
public class ImageGalleryActivity extends BaseActivity {
    public ArrayList<String> selectedPaths = new ArrayList<>();
    private GalleryAdapter selectedAdapter;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean imageEdit = getIntent().getBooleanExtra("imageedit", false);
        setupGallery(imageEdit ? "Choose a Photo" : "Select Photos", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                (view, position) -> {
                    String path = shownItems.get(position).getPath();
                    if (imageEdit) {
                        startActivity(new Intent(this, EditImageActivity.class).putExtra("path", path));
                        return;
                    }
                    // remove returns false when the path is absent, so the first tap adds a photo
                    // and a second tap removes it; this listener only adds a path when it is not
                    // already there.
                    if (!selectedPaths.remove(path)) {
                        selectedPaths.add(path);
                    }
                    showSelected();
                });
        findViewById(R.id.linear_selected).setVisibility(imageEdit ? View.GONE : View.VISIBLE);
        countText = findViewById(R.id.txt_count);
        RecyclerView selectedRecycler = findViewById(R.id.rv_selected);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new GalleryAdapter(this, selectedPaths, true);
        selectedRecycler.setAdapter(selectedAdapter);
        findViewById(R.id.txt_next).setOnClickListener(view -> {
            if (selectedPaths.isEmpty()) {
                Toast.makeText(this, "Please choose photos", Toast.LENGTH_SHORT).show();
                return;
            }
            // A fresh copy of the selection goes out as "PHOTO", so taps made afterwards on this
            // screen do not touch the list handed to the editor.
            startActivity(new Intent(this, VideoEditActivity.class).putStringArrayListExtra("PHOTO", new ArrayList<>(selectedPaths)));
        });
        // Runs once so the count reads "0 chosen" before any tap.
        showSelected();
    }

    /**
     * Drops the entry at this index, then refreshes the strip and the folder grid; the index must
     * lie in 0..size-1 or remove throws IndexOutOfBoundsException.
     */
    public void removeSelected(int position) {
        selectedPaths.remove(position);
        showSelected();
        galleryAdapter.notifyDataSetChanged();
    }

    private void showSelected() {
        countText.setText(selectedPaths.size() + " chosen");
        selectedAdapter.notifyDataSetChanged();
    }
}
