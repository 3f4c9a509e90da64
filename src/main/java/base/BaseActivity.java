package base;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.ui.adapter.FolderAdapter;
import app.ui.adapter.GalleryAdapter2;

import model.FolderItem;
import model.GalleryItem;

/**
 * Base of the two gallery screens: reads the device's media store into folders, lists the folders
 * and shows the files of the tapped one in a grid.
 */
public class BaseActivity extends AppCompatActivity {
    protected final ArrayList<GalleryItem> shownItems = new ArrayList<>();
    protected GalleryAdapter2 galleryAdapter;
    private RecyclerView folderRecycler, galleryRecycler;
    /**
     * Files of each folder by its path, newest first; folders in the order their newest file comes.
     */
    protected final LinkedHashMap<String, ArrayList<GalleryItem>> mediaByFolder = new LinkedHashMap<>();
    protected final ArrayList<FolderItem> folders = new ArrayList<>();

    /**
     * Reads the media under contentUri. Videos carry their duration as "mm:ss", images an empty
     * one.
     */
    protected void loadMedia(Uri contentUri, boolean withDuration) {
        mediaByFolder.clear();
        folders.clear();
        String[] projection = withDuration
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(contentUri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String folder = new File(cursor.getString(0)).getParent();
                ArrayList<GalleryItem> items = mediaByFolder.get(folder);
                if (items == null) {
                    items = new ArrayList<>();
                    mediaByFolder.put(folder, items);
                }
                items.add(new GalleryItem(cursor.getString(0), withDuration ? formatDuration(cursor.getLong(1)) : ""));
            }
        }
        for (String folder : mediaByFolder.keySet()) {
            ArrayList<GalleryItem> items = mediaByFolder.get(folder);
            folders.add(new FolderItem(new File(folder).getName(), items.get(0).getPath(), items.size()));
        }
    }

    /**
     * Shows activity_gallery with the folders of the media under contentUri; a tap on a file of
     * the grid goes to clickListener with its position in shownItems.
     */
    protected void setupGallery(String title, Uri contentUri, boolean withDuration,
                                GalleryAdapter2.GalleryItemClickListener clickListener) {
        setContentView(R.layout.activity_gallery);
        ((TextView) findViewById(R.id.txt_title)).setText(title);
        findViewById(R.id.btnBack).setOnClickListener(view -> onBackPressed());
        loadMedia(contentUri, withDuration);
        folderRecycler = findViewById(R.id.rv_folders);
        folderRecycler.setLayoutManager(new LinearLayoutManager(this));
        folderRecycler.setAdapter(new FolderAdapter(this, folders, (position, view) -> showFolder(position)));
        galleryRecycler = findViewById(R.id.rv_gallery);
        galleryRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        galleryAdapter = new GalleryAdapter2(this);
        galleryAdapter.setGridSize(getResources().getDisplayMetrics().widthPixels);
        galleryAdapter.setItems(shownItems, clickListener);
        galleryRecycler.setAdapter(galleryAdapter);
    }

    private void showFolder(int position) {
        shownItems.clear();
        shownItems.addAll(mediaByFolder.get(new File(folders.get(position).getCoverPath()).getParent()));
        galleryAdapter.notifyDataSetChanged();
        folderRecycler.setVisibility(View.GONE);
        galleryRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * From the grid back goes to the folders, from the folders it leaves.
     */
    @Override
    public void onBackPressed() {
        if (galleryRecycler != null && galleryRecycler.getVisibility() == View.VISIBLE) {
            galleryRecycler.setVisibility(View.GONE);
            folderRecycler.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 83,000 ms gives "01:23".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
