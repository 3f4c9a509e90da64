/*
 * Reads files straight from Download/Photo Video Maker on external storage, orders them by
 * modification time, and hands their absolute paths to a two-column grid adapter. An empty-state
 * text shows when the list is empty.
 */
package com.jalvomex.musicvideo.photoslideshow.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.adapter.VideoListAdapter;

/**
 * Lists the videos and photos saved under Download/Photo Video Maker, newest first.
 */
public class StudioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio);
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
        // Only regular files are kept; listFiles returns null when the folder is missing or
        // unreadable, and that becomes an empty array.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/Download/Photo Video Maker").listFiles(File::isFile);
        if (files == null) {
            files = new File[0];
        }
        // Comparing b before a reverses the order: a file modified at 2000 ms sorts ahead of one
        // at 1000 ms.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        RecyclerView recycler = findViewById(R.id.rv_studio);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(new VideoListAdapter(this, paths));
        findViewById(R.id.txt_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
