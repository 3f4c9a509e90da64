package com.jalvomex.musicvideo.photoslideshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.musicvideo.photoslideshow.activity.FinalActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.SongActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.SortActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import dialogs.ExitDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoderShadow.class)
public class SlideshowTest extends AppTestBase {
    private ArrayList<String> photos;
    private Intent songIntent;

    private VideoEditActivity openEditor(int count) throws IOException {
        photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            photos.add(image(media, "photo" + i + ".png", 40, 30).getPath());
        }
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent().putStringArrayListExtra("PHOTO", new ArrayList<>(photos))).setup().get();
        idle();
        return editor;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int max(Activity activity) {
        return ((SeekBar) activity.findViewById(R.id.sb_control)).getMax();
    }

    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /**
     * Saves and gives what the recorder wrote, checking the result screen opens with that file.
     */
    private String save(VideoEditActivity editor) throws IOException {
        editor.findViewById(R.id.btnFinish).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.saving_layout).getVisibility());
        assertEquals("Saving video...", text(editor, R.id.tv_saving));
        while (text(editor, R.id.tv_saving).equals("Saving video...")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(text(editor, R.id.tv_saving).matches("Saving video \\d+%"));
        idle();
        assertEquals(View.GONE, editor.findViewById(R.id.saving_layout).getVisibility());
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), result.getComponent().getClassName());
        File video = new File(((Uri) result.getParcelableExtra("VIDEO")).getPath());
        assertEquals(savedDir(), video.getParentFile());
        assertTrue(video.getName().matches("Photo_Video_Maker_\\d{4}(_\\d\\d){5}\\.mp4"));
        return new String(Files.readAllBytes(video.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void openingCopiesSongsAndPreparesMovie() throws IOException {
        VideoEditActivity editor = openEditor(3);
        File songs = new File(Environment.getExternalStorageDirectory(), "Download/StoryMaker");
        int[] raw = {R.raw.love, R.raw.friend, R.raw.beach, R.raw.travel, R.raw.christmas, R.raw.happy, R.raw.movie, R.raw.positive, R.raw.summer};
        for (int i = 0; i < raw.length; i++) {
            assertArrayEquals(app.getResources().openRawResource(raw[i]).readAllBytes(), Files.readAllBytes(new File(songs, i + ".m4r").toPath()));
        }
        assertEquals("Music name : Default Music play", text(editor, R.id.txt_ref_title));
        assertArrayEquals(app.getResources().openRawResource(R.raw.love).readAllBytes(), read(editor.moviePlayer.music));
        assertEquals("00:06", text(editor, R.id.tv_control_total_time));
        assertEquals(6, max(editor));
        assertTrue(editor.moviePlayer.k());
    }

    @Test
    public void transitionsDurationsAndFiltersRebuildTheMovie() throws IOException {
        VideoEditActivity editor = openEditor(3);
        row(editor, R.id.recyclerTransfer, 2).performClick();
        editor.findViewById(R.id.rd_5).performClick();
        assertEquals("00:15", text(editor, R.id.tv_control_total_time));
        assertEquals(15, max(editor));
        editor.findViewById(R.id.rd_4).performClick();
        assertFalse(((RadioButton) editor.findViewById(R.id.rd_5)).isChecked());
        assertEquals("00:12", text(editor, R.id.tv_control_total_time));
        editor.findViewById(R.id.linear_filter).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_filters).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.linear_transitions).getVisibility());
        row(editor, R.id.recyclerFilter, 1).performClick();
        editor.findViewById(R.id.linear_duration).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_durations).getVisibility());
        editor.findViewById(R.id.linear_music).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_musics).getVisibility());
        assertTrue(save(editor).contains("length 12000 ms, transition WINDOW 4000 ms, filter GRAY"));
    }

    @Test
    public void builtInSongsPreviewTheSongTheySave() throws IOException {
        VideoEditActivity editor = openEditor(2);
        String[] names = {"love", "friend", "christmas", "positive", "movie", "beach", "summer", "travel", "happy"};
        for (int i = 0; i < names.length; i++) {
            row(editor, R.id.recyclerMusic, i).performClick();
            int id = app.getResources().getIdentifier(names[i], "raw", app.getPackageName());
            byte[] song = app.getResources().openRawResource(id).readAllBytes();
            assertArrayEquals(song, read(editor.moviePlayer.music));
            String saved = save(editor);
            String path = saved.substring(saved.indexOf("audio ") + 6).trim();
            assertArrayEquals(names[i], song, Files.readAllBytes(new File(path).toPath()));
        }
    }

    /**
     * Writes a silent WAV file of the given length.
     */
    private static void song(File dir, String name, int seconds) throws IOException {
        dir.mkdirs();
        int rate = 8000, size = rate * seconds;
        byte[] wav = new byte[44 + size];
        System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(), 0, wav, 8, 8);
        wav[16] = 16;
        wav[20] = 1;
        wav[22] = 1;
        wav[24] = (byte) (rate & 0xFF);
        wav[25] = (byte) (rate >> 8);
        wav[28] = (byte) (rate & 0xFF);
        wav[29] = (byte) (rate >> 8);
        wav[32] = 1;
        wav[34] = 8;
        System.arraycopy("data".getBytes(), 0, wav, 36, 4);
        for (int i = 0; i < 4; i++) wav[40 + i] = (byte) (size >> (8 * i));
        Files.write(new File(dir, name).toPath(), wav);
    }

    private SongActivity openSongs(VideoEditActivity editor) {
        editor.findViewById(R.id.btnMyMusic).performClick();
        songIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SongActivity.class.getName(), songIntent.getComponent().getClassName());
        SongActivity songs = Robolectric.buildActivity(SongActivity.class, songIntent).setup().get();
        idleUntil(() -> songs.findViewById(R.id.google_progress).getVisibility() == View.GONE);
        return songs;
    }

    @Test
    public void noSongsShowsTheEmptyView() throws IOException {
        SongActivity songs = openSongs(openEditor(1));
        assertEquals(View.VISIBLE, songs.findViewById(R.id.relative_views_no_data_found).getVisibility());
        songs.findViewById(R.id.btnMyMusic).performClick();
        assertEquals("Please choose a song", ShadowToast.getTextOfLatestToast());
        assertFalse(songs.isFinishing());
    }

    @Test
    public void myMusicPicksASongForTheMovie() throws IOException {
        song(new File(media, "Music"), "alpha.wav", 2);
        song(new File(media, "Music"), "beta.wav", 83);
        for (int id = 1; id <= 2; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("content://media/external/audio/media/" + id)),
                    new ShadowMediaPlayer.MediaInfo(id == 1 ? 2000 : 83000, 0));
        }
        VideoEditActivity editor = openEditor(2);
        SongActivity songs = openSongs(editor);
        View beta = row(songs, R.id.recycler_views, 1);
        assertEquals(Arrays.asList("beta", "<unknown>", "01:23"), texts(beta));
        beta.performClick();
        assertEquals("beta", text(songs, R.id.txt_song_title));
        assertEquals("01:23", text(songs, R.id.tv_control_total_time));
        assertEquals("01:23", text(songs, R.id.tv_control_diff_time));
        assertEquals(R.drawable.pause, icon(songs, R.id.img_playpause));
        songs.findViewById(R.id.img_playpause).performClick();
        assertEquals(R.drawable.play, icon(songs, R.id.img_playpause));
        songs.findViewById(R.id.btnMyMusic).performClick();
        Intent picked = shadowOf(songs).getResultIntent();
        assertEquals("content://media/external/audio/media/2", picked.getStringExtra("uvss_song"));
        assertEquals("beta", picked.getStringExtra("uvss_song_name"));

        shadowOf(editor).receiveResult(songIntent, Activity.RESULT_OK, picked);
        assertEquals("Music name : beta", text(editor, R.id.txt_ref_title));
        assertTrue(save(editor).contains("audio content://media/external/audio/media/2"));
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        idle();
    }

    @Test
    public void sortReordersAndRemovesPhotos() throws IOException {
        VideoEditActivity editor = openEditor(4);
        editor.findViewById(R.id.linear_sort).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SortActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photos, intent.getStringArrayListExtra("passandHold"));
        // a copy, as the list would arrive in another process
        Activity sort = Robolectric.buildActivity(SortActivity.class, new Intent(intent).putStringArrayListExtra("passandHold",
                new ArrayList<>(intent.getStringArrayListExtra("passandHold")))).setup().get();
        idle();
        RecyclerView list = sort.findViewById(R.id.recyclerPhoto);
        list.getChildAt(3).findViewById(R.id.img_close).performClick();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        ShadowChoreographer.setPaused(true);
        View first = list.getChildAt(0);
        View third = list.getChildAt(2);
        float y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, first.getLeft() + 5, y);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        idle();
        for (float x = first.getLeft() + 5; x <= third.getLeft() + third.getWidth() / 2f; x += 5) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, third.getLeft() + third.getWidth() / 2f, y);
        ShadowChoreographer.setPaused(false);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        idle();

        sort.findViewById(R.id.btnMyMusic).performClick();
        Intent sorted = shadowOf(sort).getResultIntent();
        assertEquals(Arrays.asList(photos.get(1), photos.get(2), photos.get(0)), sorted.getStringArrayListExtra("uvss_pressandHoldtoReplace"));
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, sorted);
        assertEquals("00:06", text(editor, R.id.tv_control_total_time));
        String saved = save(editor);
        assertTrue(saved.indexOf(photos.get(1)) < saved.indexOf(photos.get(2)));
        assertTrue(saved.indexOf(photos.get(2)) < saved.indexOf(photos.get(0)));
        assertFalse(saved.contains(photos.get(3)));
    }

    @Test
    public void playPauseTogglesAndBackAsks() throws IOException {
        VideoEditActivity editor = openEditor(2);
        editor.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(editor.moviePlayer.k());
        assertEquals(R.drawable.play, icon(editor, R.id.btn_play_pause));
        editor.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(editor.moviePlayer.k());
        assertEquals(R.drawable.pause, icon(editor, R.id.btn_play_pause));
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
