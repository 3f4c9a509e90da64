/*
 * Reuses BaseActivity's folder and grid screen for the device's videos, with durations shown. A
 * tap turns the item's path into a file Uri and sends it as "VIDEO" to FinalActivity. The
 * selected-items strip is hidden because nothing is collected here.
 */
package com.jalvomex.musicvideo.photoslideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.io.File;

import base.BaseActivity;

/**
 * Lists the device's videos by folder; a tapped video opens in FinalActivity.
 */
public class VideoGalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupGallery("Select Video", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, (view, position) -> {
            Uri video = Uri.fromFile(new File(shownItems.get(position).getPath()));
            startActivity(new Intent(this, FinalActivity.class).putExtra("VIDEO", video));
        });
        findViewById(R.id.linear_selected).setVisibility(View.GONE);
    }
}
