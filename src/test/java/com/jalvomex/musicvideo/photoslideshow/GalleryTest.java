/*
 * Tests the app's picker screens under Robolectric, driving them from the home screen: photo
 * folders and photo selection for the slideshow, the single-photo editor picker, the video folder
 * list, the saved-files studio and the result screen. Each test first writes image or video files
 * under the shared media folder, setting modification times where order matters. It then opens a
 * screen through openFromHome, so the screen is built from the exact intent the home screen
 * started. Finally it taps rows and checks the visible text, the selected paths and the next
 * started intent.
 */
package com.jalvomex.musicvideo.photoslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.activity.EditImageActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.FinalActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.ImageGalleryActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.MainActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Thumbnails here are set from file Uris, so the config below installs FileImageDecoderShadow for
 * every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoderShadow.class)
public class GalleryTest extends AppTestBase {

    /**
     * Taps an entry of the home screen and opens the screen it starts.
     */
    private <T extends Activity> T openFromHome(int entry, Class<T> screen) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entry).performClick();
        // Robolectric only records the start, so the intent is read back and the target screen is
        // built from it; its extras, such as the photo-editor flag, then reach the screen as they
        // would in the app.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets queued main-thread work settle so lists filled after setup are bound before the
        // caller reads their rows.
        idle();
        return activity;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Ignores whether setLastModified succeeded and returns the file, so creating and dating it
     * fit in one expression; the times are milliseconds and only their order matters here.
     */
    private File dated(File file, long time) {
        file.setLastModified(time);
        return file;
    }

    /**
     * A file with just an MP4 movie box whose header gives its length.
     */
    private static File video(File dir, String name, int seconds) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // Box headers are a 4-byte size then a 4-byte type: moov spans all 116 bytes and holds an
        // mvhd of 108 bytes; the rest of the buffer stays zero, so mvhd's version and flags read
        // 0.
        ByteBuffer moov = ByteBuffer.allocate(116).putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        // In a version-0 mvhd, the timescale and duration follow the 8-byte header, 4 bytes of
        // version and flags and two 4-byte times, which puts them at offsets 28 and 32 of the
        // file. With 1000 units per second, 83 seconds is written as 83000, read back as 83 s and
        // shown as 01:23.
        Files.write(file.toPath(), moov.putInt(28, 1000).putInt(32, seconds * 1000).array());
        return file;
    }

    @Test
    public void photoPickerChoosesPhotosAndOpensEditor() throws IOException {
        // a is the newest photo and b the older one in Camera; c in Screens is the oldest of the
        // three.
        File a = dated(image(new File(media, "Camera"), "a.png", 40, 30), 3000_000);
        File b = dated(image(new File(media, "Camera"), "b.png", 40, 30), 2000_000);
        dated(image(new File(media, "Screens"), "c.png", 40, 30), 1000_000);
        ImageGalleryActivity gallery = openFromHome(R.id.linear_video_maker, ImageGalleryActivity.class);
        // Row 0 is the Camera folder; its row shows the folder name and a count of 2, and Screens
        // follows with a count of 1.
        View camera = row(gallery, R.id.rv_folders, 0);
        assertEquals("Camera", text(camera, R.id.txt_lenth));
        assertEquals("(2 Images)", text(camera, R.id.txt_views_time));
        assertEquals("(1 Images)", text(row(gallery, R.id.rv_folders, 1), R.id.txt_views_time));

        // With nothing chosen, Next only shows a toast and starts no screen.
        gallery.findViewById(R.id.txt_next).performClick();
        assertEquals("Please choose photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Tapping a folder row replaces the folder list with its photo grid.
        camera.performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rv_gallery).getVisibility());
        // The grid puts the newer a at row 0, so tapping row 1 then row 0 picks b before a, and
        // the selection keeps that tap order.
        row(gallery, R.id.rv_gallery, 1).performClick();
        row(gallery, R.id.rv_gallery, 0).performClick();
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), gallery.selectedPaths);
        assertEquals(View.VISIBLE, row(gallery, R.id.rv_gallery, 0).findViewById(R.id.check_id_view).getVisibility());
        // A second tap on b removes it, leaving only a.
        row(gallery, R.id.rv_gallery, 1).performClick();
        assertEquals(Arrays.asList(a.getPath()), gallery.selectedPaths);
        // Re-picking b adds it after a, so the selected strip holds two items.
        row(gallery, R.id.rv_gallery, 1).performClick();
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rv_selected)).getAdapter().getItemCount());
        // a double tap: the second lands before the strip is laid out again
        View close = row(gallery, R.id.rv_selected, 0).findViewById(R.id.img_close);
        close.performClick();
        close.performClick();
        // Only a is removed; the second tap on the same, not yet rebound view takes nothing else,
        // so b remains.
        assertEquals(Arrays.asList(b.getPath()), gallery.selectedPaths);

        // With b chosen, Next starts the slideshow editor and passes the chosen paths in the PHOTO
        // extra.
        gallery.findViewById(R.id.txt_next).performClick();
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(b.getPath()), editor.getStringArrayListExtra("PHOTO"));
    }

    @Test
    public void foldersOfOneNameGetARowEach() throws IOException {
        dated(image(new File(media, "DCIM/Camera"), "a.png", 40, 30), 2000_000);
        File b = dated(image(new File(media, "Backup/Camera"), "b.png", 40, 30), 1000_000);
        ImageGalleryActivity gallery = openFromHome(R.id.linear_video_maker, ImageGalleryActivity.class);
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rv_folders)).getAdapter().getItemCount());
        View backup = row(gallery, R.id.rv_folders, 1);
        assertEquals("Camera", text(backup, R.id.txt_lenth));
        assertEquals("(1 Images)", text(backup, R.id.txt_views_time));
        // The grid opened from the Backup row holds only that folder's photo, so picking row 0
        // picks b and not a.
        backup.performClick();
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());
        row(gallery, R.id.rv_gallery, 0).performClick();
        assertEquals(Arrays.asList(b.getPath()), gallery.selectedPaths);
    }

    @Test
    public void photoEditorPickerOpensEditImage() throws IOException {
        File a = image(new File(media, "Camera"), "a.png", 40, 30);
        ImageGalleryActivity gallery = openFromHome(R.id.linear_photo_editor, ImageGalleryActivity.class);
        // Opened from the photo-editor entry, the gallery hides the selected strip and the check
        // marks, because one tap edits one photo.
        assertEquals(View.GONE, gallery.findViewById(R.id.linear_selected).getVisibility());
        row(gallery, R.id.rv_folders, 0).performClick();
        View photo = row(gallery, R.id.rv_gallery, 0);
        assertEquals(View.GONE, photo.findViewById(R.id.check_id_view).getVisibility());
        // Two taps on the same photo: the first starts EditImageActivity with the path, and the
        // second must start nothing.
        photo.performClick();
        photo.performClick();
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(a.getPath(), edit.getStringExtra("path"));
        assertNull("a double tap opens one editor", shadowOf(gallery).getNextStartedActivity());
        assertTrue(gallery.selectedPaths.isEmpty());
    }

    @Test
    public void videoGalleryOpensAVideo() throws IOException {
        // The .3gp file carries only the MP4 movie box that gives its length; the image next to it
        // must not add a folder to the video list.
        File clip = video(new File(media, "Movies"), "clip.3gp", 83);
        image(new File(media, "Camera"), "a.png", 40, 30);
        Activity gallery = openFromHome(R.id.linear_video_cutter, com.jalvomex.musicvideo.photoslideshow.activity.VideoGalleryActivity.class);
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.rv_folders)).getAdapter().getItemCount());
        View movies = row(gallery, R.id.rv_folders, 0);
        assertEquals("(1 Videos)", text(movies, R.id.txt_views_time));
        movies.performClick();
        View item = row(gallery, R.id.rv_gallery, 0);
        // The 83 s duration shows as minutes and seconds, 01:23.
        assertEquals("01:23", text(item, R.id.txt_duration));
        item.performClick();
        Intent result = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), result.getComponent().getClassName());
        // Tapping the video starts the result screen with the clip's file Uri in the VIDEO extra;
        // built from that intent, the screen shows its video view.
        assertEquals(Uri.fromFile(clip), result.getParcelableExtra("VIDEO"));
        Activity player = Robolectric.buildActivity(FinalActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_view).getVisibility());
        // Back from the video grid returns to the folder list instead of leaving the screen.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rv_folders).getVisibility());
    }

    @Test
    public void studioListsSavedFilesNewestFirst() throws IOException {
        // Opened before anything is saved, the studio shows its empty text.
        Activity empty = openFromHome(R.id.linear_creation, com.jalvomex.musicvideo.photoslideshow.activity.StudioActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_empty).getVisibility());
        // The older file is a video and the newer one an image, so the rows are expected newest
        // first, and only the video row shows a play icon.
        File older = dated(video(savedDir(), "Photo_Video_Maker_1.mp4", 5), 1000_000);
        File newer = dated(image(savedDir(), "Photo_edit_2.jpg", 40, 30), 2000_000);
        Activity studio = openFromHome(R.id.linear_creation, com.jalvomex.musicvideo.photoslideshow.activity.StudioActivity.class);
        assertEquals(View.GONE, studio.findViewById(R.id.txt_empty).getVisibility());
        assertEquals(View.GONE, row(studio, R.id.rv_studio, 0).findViewById(R.id.img_play).getVisibility());
        assertEquals(View.VISIBLE, row(studio, R.id.rv_studio, 1).findViewById(R.id.img_play).getVisibility());
        // Tapping the newest row opens it in the result screen, even for an image, through the
        // same VIDEO extra; opening it leaves the other file in place.
        row(studio, R.id.rv_studio, 0).performClick();
        Intent result = shadowOf(studio).getNextStartedActivity();
        assertEquals(Uri.fromFile(newer), result.getParcelableExtra("VIDEO"));
        assertTrue(older.exists());
    }

    @Test
    public void finalScreenShowsVideoOrPhoto() throws IOException {
        // One result screen is given the .mp4 and one the .jpg, both under the VIDEO extra. The
        // video shows the video view and hides the image view, and the photo shows the image view.
        File clip = video(savedDir(), "Photo_Video_Maker_1.mp4", 5);
        File photo = image(savedDir(), "Photo_edit_2.jpg", 40, 30);
        Activity video = Robolectric.buildActivity(FinalActivity.class,
                new Intent().putExtra("VIDEO", Uri.fromFile(clip))).setup().get();
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.image_view).getVisibility());
        Activity image = Robolectric.buildActivity(FinalActivity.class,
                new Intent().putExtra("VIDEO", Uri.fromFile(photo))).setup().get();
        assertEquals(View.VISIBLE, image.findViewById(R.id.image_view).getVisibility());
        assertFalse(image.isFinishing());
        // The back button finishes the result screen.
        image.findViewById(R.id.btnBack).performClick();
        assertTrue(image.isFinishing());
    }
}
