package com.jalvomex.musicvideo.photoslideshow.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvomex.musicvideo.photoslideshow.R;

/**
 * Shows the file named by the "VIDEO" Uri: a video (by the MIME type of its extension) plays in the
 * video view, a photo shows in the image view.
 */
public class FinalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
        Uri uri = getIntent().getParcelableExtra("VIDEO");
        ((TextView) findViewById(R.id.txt_path)).setText(uri.getPath());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.getPath().substring(uri.getPath().lastIndexOf('.') + 1));
        if (type != null && type.startsWith("video/")) {
            VideoView videoView = findViewById(R.id.video_view);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(uri);
            videoView.start();
        } else {
            ImageView imageView = findViewById(R.id.image_view);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(uri);
        }
    }
}
