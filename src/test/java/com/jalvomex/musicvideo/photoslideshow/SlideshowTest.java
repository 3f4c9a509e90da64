/*
 * Tests VideoEditActivity, the slideshow editor, together with its song picker and photo sort
 * screens. openEditor writes small PNGs into the media folder, passes their paths in the PHOTO
 * extra and keeps the photo list and the activity controller for later steps. save presses finish,
 * steps through the progress text and returns the written file's contents as text. Tests then
 * search that text for the length, transition, filter, audio and photo paths the editor used. Song
 * tests write WAV files and register their durations with ShadowMediaPlayer, while the range and
 * drag tests dispatch raw touch events and advance the clock by hand.
 */
package com.jalvomex.musicvideo.photoslideshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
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

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.musicvideo.photoslideshow.activity.FinalActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.SongActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.SortActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoderShadow.class)
public class SlideshowTest extends AppTestBase {
    /**
     * The paths in the order handed to the editor, which the sort test compares against.
     */
    private ArrayList<String> photos;
    /**
     * Set by openSongs so a test can send the song screen's result back to the editor through
     * receiveResult.
     */
    private Intent songIntent;
    /**
     * Kept so a test can drive the editor's lifecycle, such as pausing and stopping it mid-save.
     */
    private ActivityController<VideoEditActivity> controller;

    private VideoEditActivity openEditor(int count) throws IOException {
        photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            photos.add(image(media, "photo" + i + ".png", 40, 30).getPath());
        }
        controller = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent().putStringArrayListExtra("PHOTO", new ArrayList<>(photos))).setup();
        VideoEditActivity editor = controller.get();
        idle();
        return editor;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int max(Activity activity) {
        // The seek bar's maximum counts seconds of movie; three photos at 2 s each give 6.
        return ((SeekBar) activity.findViewById(R.id.sb_control)).getMax();
    }

    private static int icon(Activity activity, int id) {
        // The resource id the drawable came from, which tells the play icon from the pause icon.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private byte[] read(Uri uri) throws IOException {
        // Reads through the content resolver so that both content and file Uris work.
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
        // Runs one task at a time so the first progress update can be seen; a full idle would run
        // straight to the end.
        while (text(editor, R.id.tv_saving).equals("Saving video...")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(text(editor, R.id.tv_saving).matches("Saving video \\d+%"));
        idle();
        assertEquals(View.GONE, editor.findViewById(R.id.saving_layout).getVisibility());
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), result.getComponent().getClassName());
        File video = new File(((Uri) result.getParcelableExtra("VIDEO")).getPath());
        // The video goes into the saved folder, named with a four-digit group and five two-digit
        // groups.
        assertEquals(savedDir(), video.getParentFile());
        assertTrue(video.getName().matches("Photo_Video_Maker_\\d{4}(_\\d\\d){5}\\.mp4"));
        return new String(Files.readAllBytes(video.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void openingCopiesSongsAndPreparesMovie() throws IOException {
        VideoEditActivity editor = openEditor(3);
        // Opening the editor copies the nine raw songs there as 0.m4r to 8.m4r, in the order of
        // this array.
        File songs = new File(Environment.getExternalStorageDirectory(), "Download/StoryMaker");
        int[] raw = {R.raw.love, R.raw.friend, R.raw.beach, R.raw.travel, R.raw.christmas, R.raw.happy, R.raw.movie, R.raw.positive, R.raw.summer};
        for (int i = 0; i < raw.length; i++) {
            assertArrayEquals(app.getResources().openRawResource(raw[i]).readAllBytes(), Files.readAllBytes(new File(songs, i + ".m4r").toPath()));
        }
        // Before any pick, the default song plays, and it is the love track.
        assertEquals("Music name : Default Music play", text(editor, R.id.txt_ref_title));
        assertArrayEquals(app.getResources().openRawResource(R.raw.love).readAllBytes(), read(editor.moviePlayer.music));
        // Three photos at the default 2 s each make a 6 s movie, which the total time and the seek
        // bar's maximum both show.
        assertEquals("00:06", text(editor, R.id.tv_control_total_time));
        assertEquals(6, max(editor));
        assertTrue(editor.moviePlayer.isPlaying());
    }

    @Test
    public void transitionsDurationsAndFiltersRebuildTheMovie() throws IOException {
        VideoEditActivity editor = openEditor(3);
        // Row 2 of the transitions is WINDOW, as the saved text shows.
        row(editor, R.id.recyclerTransfer, 2).performClick();
        // The 5 s button makes 3 × 5 = 15 s. The 4 s button then unchecks it and gives 12 s.
        editor.findViewById(R.id.rd_5).performClick();
        assertEquals("00:15", text(editor, R.id.tv_control_total_time));
        assertEquals(15, max(editor));
        editor.findViewById(R.id.rd_4).performClick();
        assertFalse(((RadioButton) editor.findViewById(R.id.rd_5)).isChecked());
        assertEquals("00:12", text(editor, R.id.tv_control_total_time));
        // Each tool tab shows its own panel and hides the others.
        editor.findViewById(R.id.linear_filter).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_filters).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.linear_transitions).getVisibility());
        // Filter row 1 is GRAY.
        row(editor, R.id.recyclerFilter, 1).performClick();
        editor.findViewById(R.id.linear_duration).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_durations).getVisibility());
        editor.findViewById(R.id.linear_music).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_musics).getVisibility());
        // The saved settings are 12000 ms for the movie, and each transition lasts as long as one
        // photo is shown, 4000 ms.
        assertTrue(save(editor).contains("length 12000 ms, transition WINDOW 4000 ms, filter GRAY"));
    }

    /**
     * The six duration buttons act as one set: in any order of taps, exactly the tapped one shows
     * checked and the movie lasts four photos times its seconds.
     */
    @Test
    public void durationButtonsActAsOneSet() throws IOException {
        VideoEditActivity editor = openEditor(4);
        editor.findViewById(R.id.linear_duration).performClick();
        // taps index both buttons and seconds, and revisit buttons in and out of their order on
        // screen.
        int[] buttons = {R.id.rd_3, R.id.rd_5, R.id.rd_7, R.id.rd_4, R.id.rd_6, R.id.rd_8};
        int[] seconds = {3, 5, 7, 4, 6, 8};
        int[] taps = {5, 1, 5, 1, 0, 2, 4, 3, 0, 5, 2, 3, 1};
        for (int tap : taps) {
            editor.findViewById(buttons[tap]).performClick();
            for (int i = 0; i < buttons.length; i++) {
                assertEquals("after " + seconds[tap] + " s, " + seconds[i] + " s checked", i == tap,
                        ((RadioButton) editor.findViewById(buttons[i])).isChecked());
            }
            assertEquals(4 * seconds[tap], max(editor));
            // Four photos times the tapped seconds, formatted the same way; 8 s gives 00:32.
            assertEquals(String.format("00:%02d", 4 * seconds[tap]), text(editor, R.id.tv_control_total_time));
        }
        // The last tap is index 1, 5 s, so 4 × 5 = 20000 ms, and GRADIENT is the transition left
        // untouched.
        assertTrue(save(editor).contains("length 20000 ms, transition GRADIENT 5000 ms"));
    }

    @Test
    public void builtInSongsPreviewTheSongTheySave() throws IOException {
        VideoEditActivity editor = openEditor(2);
        // The names follow the music list's row order, which differs from the copy order checked
        // when the editor opens.
        String[] names = {"love", "friend", "christmas", "positive", "movie", "beach", "summer", "travel", "happy"};
        for (int i = 0; i < names.length; i++) {
            row(editor, R.id.recyclerMusic, i).performClick();
            int id = app.getResources().getIdentifier(names[i], "raw", app.getPackageName());
            byte[] song = app.getResources().openRawResource(id).readAllBytes();
            assertArrayEquals(song, read(editor.moviePlayer.music));
            String saved = save(editor);
            // Takes everything after "audio " as the song's path, so audio must be the last entry
            // in the saved text.
            String path = saved.substring(saved.indexOf("audio ") + 6).trim();
            // The saved movie must use the very song that was previewed, byte for byte.
            assertArrayEquals(names[i], song, Files.readAllBytes(new File(path).toPath()));
        }
    }

    /**
     * Writes a silent WAV file of the given length.
     */
    private static void song(File dir, String name, int seconds) throws IOException {
        dir.mkdirs();
        // 8-bit mono at 8000 samples per second takes one byte per sample, so 2 s is 16000 data
        // bytes after a 44-byte header.
        int rate = 8000, size = rate * seconds;
        byte[] wav = new byte[44 + size];
        System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(), 0, wav, 8, 8);
        // In the fmt chunk, 16 is its size, format 1 is PCM and the 1 at offset 22 is the channel
        // count.
        wav[16] = 16;
        wav[20] = 1;
        wav[22] = 1;
        // The sample rate is stored as little-endian, low byte then high byte; 8000 fits in two
        // bytes.
        wav[24] = (byte) (rate & 0xFF);
        wav[25] = (byte) (rate >> 8);
        // The byte rate equals the sample rate here, one byte per sample on one channel.
        wav[28] = (byte) (rate & 0xFF);
        wav[29] = (byte) (rate >> 8);
        // A block align of 1 byte and 8 bits per sample.
        wav[32] = 1;
        wav[34] = 8;
        System.arraycopy("data".getBytes(), 0, wav, 36, 4);
        // The data chunk's size as four little-endian bytes.
        for (int i = 0; i < 4; i++) wav[40 + i] = (byte) (size >> (8 * i));
        Files.write(new File(dir, name).toPath(), wav);
    }

    private SongActivity openSongs(VideoEditActivity editor) {
        editor.findViewById(R.id.btnMyMusic).performClick();
        // My Music starts the song screen for a result; keeping its intent lets receiveResult
        // route the reply to the editor.
        songIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SongActivity.class.getName(), songIntent.getComponent().getClassName());
        SongActivity songs = Robolectric.buildActivity(SongActivity.class, songIntent).setup().get();
        // Waits until the progress view hides, which is when the song scan has finished.
        idleUntil(() -> songs.findViewById(R.id.google_progress).getVisibility() == View.GONE);
        return songs;
    }

    @Test
    public void noSongsShowsTheEmptyView() throws IOException {
        // One photo and no audio in the media folder, so the list shows its empty view.
        SongActivity songs = openSongs(openEditor(1));
        assertEquals(View.VISIBLE, songs.findViewById(R.id.relative_views_no_data_found).getVisibility());
        // Done with no song chosen shows a toast and keeps the screen open.
        songs.findViewById(R.id.btnMyMusic).performClick();
        assertEquals("Please choose a song", ShadowToast.getTextOfLatestToast());
        assertFalse(songs.isFinishing());
    }

    @Test
    public void myMusicPicksASongForTheMovie() throws IOException {
        song(new File(media, "Music"), "alpha.wav", 2);
        song(new File(media, "Music"), "beta.wav", 83);
        // The test registers durations for media ids 1 and 2, expecting alpha and beta to receive
        // them in that order, because the player needs media info for each source.
        for (int id = 1; id <= 2; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("content://media/external/audio/media/" + id)),
                    new ShadowMediaPlayer.MediaInfo(id == 1 ? 2000 : 83000, 0));
        }
        VideoEditActivity editor = openEditor(2);
        SongActivity songs = openSongs(editor);
        View beta = row(songs, R.id.recycler_views, 1);
        // A row shows the title, the artist as <unknown>, and the duration, so 83 s reads 01:23.
        assertEquals(Arrays.asList("beta", "<unknown>", "01:23"), texts(beta));
        beta.performClick();
        assertEquals("beta", text(songs, R.id.txt_song_title));
        assertEquals("01:23", text(songs, R.id.tv_control_total_time));
        // The difference time is the length of the chosen range, at first the whole song.
        assertEquals("01:23", text(songs, R.id.tv_control_diff_time));
        // Picking a song starts it, shown by the pause icon; a tap pauses it and shows play.
        assertEquals(R.drawable.pause, icon(songs, R.id.img_playpause));
        songs.findViewById(R.id.img_playpause).performClick();
        assertEquals(R.drawable.play, icon(songs, R.id.img_playpause));
        songs.findViewById(R.id.btnMyMusic).performClick();
        Intent picked = shadowOf(songs).getResultIntent();
        assertEquals("content://media/external/audio/media/2", picked.getStringExtra("uvss_song"));
        assertEquals("beta", picked.getStringExtra("uvss_song_name"));

        // Passing the result to the editor renames its music and puts the song's content Uri into
        // the saved movie.
        shadowOf(editor).receiveResult(songIntent, Activity.RESULT_OK, picked);
        assertEquals("Music name : beta", text(editor, R.id.txt_ref_title));
        assertTrue(save(editor).contains("audio content://media/external/audio/media/2"));
    }

    /**
     * Touches the range bar where the given second lies, as a finger would.
     */
    private static void touchRange(Activity activity, int action, int second, int maxSeconds) {
        View bar = activity.findViewById(R.id.seekbar_controller);
        // Maps a second linearly onto the width inside the padding; for 50 of 83 s, that is the
        // left padding plus usable × 50 / 83.
        float usable = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + usable * second / maxSeconds;
        long now = SystemClock.uptimeMillis();
        // The touch lands halfway down the bar, with no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static void play(Duration time) {
        // Moves the main looper's clock on and runs the tasks due in that span, so playback and
        // its handlers advance together.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * The song is at the given ms, give or take the few ms a redrawn frame moves the clock on.
     */
    private static void assertAt(long ms, MediaPlayer player) {
        int position = player.getCurrentPosition();
        assertTrue("at " + position + " ms, not " + ms, position >= ms && position < ms + 100);
    }

    @Test
    public void songRangeBoundsThePreview() throws IOException {
        song(new File(media, "Music"), "beta.wav", 83);
        Uri betaUri = Uri.parse("content://media/external/audio/media/1");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, betaUri), new ShadowMediaPlayer.MediaInfo(83000, 0));
        VideoEditActivity editor = openEditor(4);
        SongActivity songs = openSongs(editor);
        row(songs, R.id.recycler_views, 0).performClick();
        // After 3 s of playback, the player has moved at least 3000 ms in.
        play(Duration.ofSeconds(3));
        MediaPlayer player = (MediaPlayer) field(songs, "player");
        assertTrue(player.getCurrentPosition() >= 3000);
        // The bar must be laid out, or every touch would map to x at the padding.
        assertTrue(songs.findViewById(R.id.seekbar_controller).getWidth() > 0);

        // the end thumb dragged from 83 s to 50 s: the preview goes to the range's start
        for (int second = 83; second >= 50; second--) {
            // Down at 83 s, then a move for each second down to 50 s, as a drag would.
            touchRange(songs, second == 83 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, second, 83);
        }
        touchRange(songs, MotionEvent.ACTION_UP, 50, 83);
        // The range is 0 to 50 s, so its length reads 00:50 and playback starts from 0.
        assertEquals("00:50", text(songs, R.id.tv_control_diff_time));
        assertAt(0, player);
        assertEquals("00:00", text(songs, R.id.tv_control_current_time));
        // the start thumb tapped at 20 s: range 20 to 50 s, the preview from 20 s on
        touchRange(songs, MotionEvent.ACTION_DOWN, 20, 83);
        touchRange(songs, MotionEvent.ACTION_UP, 20, 83);
        // A range of 20 to 50 s is 30 s long.
        assertEquals("00:30", text(songs, R.id.tv_control_diff_time));
        assertAt(20000, player);
        assertEquals("00:20", text(songs, R.id.tv_control_current_time));
        assertTrue(player.isPlaying());
        // Twenty-nine seconds after 20 s is 49 s, still inside the range and playing.
        play(Duration.ofSeconds(29));
        assertTrue(player.isPlaying());
        assertAt(49000, player);

        // at 50 s it stops, back at the range's start, and play plays the range again
        play(Duration.ofSeconds(5));
        // Crossing 50 s stops playback and rewinds to 20000.
        assertFalse(player.isPlaying());
        assertEquals(20000, player.getCurrentPosition());
        assertEquals("00:20", text(songs, R.id.tv_control_current_time));
        assertEquals(R.drawable.play, icon(songs, R.id.img_playpause));
        // Play runs the range again: 10 s in is 30000, and 25 s more passes 50 s and stops at
        // 20000.
        songs.findViewById(R.id.img_playpause).performClick();
        assertEquals(R.drawable.pause, icon(songs, R.id.img_playpause));
        play(Duration.ofSeconds(10));
        assertAt(30000, player);
        play(Duration.ofSeconds(25));
        assertFalse(player.isPlaying());
        assertEquals(20000, player.getCurrentPosition());

        // the end thumb back at the song's end: it plays to the end, then play starts at the range's start
        touchRange(songs, MotionEvent.ACTION_DOWN, 83, 83);
        // The range is now 20 to 83 s, so it lasts 63 s, shown as 01:03.
        assertEquals("01:03", text(songs, R.id.tv_control_diff_time));
        songs.findViewById(R.id.img_playpause).performClick();
        // 62 s after 20 s is 82 s, still playing; 2 s more reaches the song's end and stops.
        play(Duration.ofSeconds(62));
        assertTrue(player.isPlaying());
        play(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play, icon(songs, R.id.img_playpause));
        // Play after the end starts again at the range's start, 20 s.
        songs.findViewById(R.id.img_playpause).performClick();
        idle();
        assertTrue(player.isPlaying());
        assertAt(20000, player);

        // Done returns the song as before
        songs.findViewById(R.id.btnMyMusic).performClick();
        Intent picked = shadowOf(songs).getResultIntent();
        // Done returns the range song's Uri and title.
        assertEquals(betaUri.toString(), picked.getStringExtra("uvss_song"));
        assertEquals("beta", picked.getStringExtra("uvss_song_name"));
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // Spaces the events 20 ms apart so the gesture has time passing between touches.
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        idle();
    }

    /**
     * A second tap that lands after a list rebinds, before its next layout, is skipped.
     */
    @Test
    public void tapsBeforeTheNextLayoutAreSkipped() throws IOException {
        VideoEditActivity editor = openEditor(2);
        // Both rows are read from one layout, so the second tap lands on a view the rebind has
        // made stale.
        View window = row(editor, R.id.recyclerTransfer, 2), next = row(editor, R.id.recyclerTransfer, 3);
        window.performClick();
        next.performClick();
        View song = row(editor, R.id.recyclerMusic, 1), other = row(editor, R.id.recyclerMusic, 2);
        song.performClick();
        other.performClick();
        // The music adapter's selection stays on row 1, read by reflection.
        assertEquals(1, field(editor.musicAdapter, "selectedPosition"));
        String saved = save(editor);
        assertTrue(saved.contains("transition WINDOW"));
        // Row 1 is the song copied as 1.m4r.
        assertTrue(saved.contains("1.m4r"));
    }

    /**
     * A save that ends offline, or with an ad due while the editor is stopped, still opens the
     * result screen.
     */
    @Test
    public void savedVideoOpensOfflineOrInTheBackground() throws IOException {
        VideoEditActivity editor = openEditor(2);
        // A save that ends offline must still open the result screen, which save checks.
        setOnline(false);
        save(editor);
        setOnline(true);
        // Sets the click count to its limit, so finishing this save would show an interstitial;
        // the fake ad fails the test if shown.
        AppConfig.adClickCount = AppConfig.adsClick;
        AppConfig.interstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                throw new AssertionError("an ad shown in the background");
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }
        };
        editor.findViewById(R.id.btnFinish).performClick();
        // The editor is paused and stopped before the save's queued work runs; the idle then
        // finishes it, and the result screen must still start.
        controller.pause().stop();
        idle();
        assertEquals(FinalActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortReordersAndRemovesPhotos() throws IOException {
        VideoEditActivity editor = openEditor(4);
        editor.findViewById(R.id.linear_sort).performClick();
        // Sort opens for a result, carrying the photos in the passandHold extra, in order.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SortActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photos, intent.getStringArrayListExtra("passandHold"));
        // a copy, as the list would arrive in another process
        Activity sort = Robolectric.buildActivity(SortActivity.class, new Intent(intent).putStringArrayListExtra("passandHold",
                new ArrayList<>(intent.getStringArrayListExtra("passandHold")))).setup().get();
        idle();
        RecyclerView list = sort.findViewById(R.id.recyclerPhoto);
        // A double tap on the last row's close removes just that photo, leaving three.
        View close = list.getChildAt(3).findViewById(R.id.img_close);
        close.performClick();
        close.performClick();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        ShadowChoreographer.setPaused(true);
        View first = list.getChildAt(0);
        View third = list.getChildAt(2);
        float y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, first.getLeft() + 5, y);
        // Holding past the long-press timeout turns the press into a drag.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        idle();
        // Moves in 5-pixel steps from the first row to the centre of the third.
        for (float x = first.getLeft() + 5; x <= third.getLeft() + third.getWidth() / 2f; x += 5) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, third.getLeft() + third.getWidth() / 2f, y);
        ShadowChoreographer.setPaused(false);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        idle();

        sort.findViewById(R.id.btnMyMusic).performClick();
        Intent sorted = shadowOf(sort).getResultIntent();
        // The first photo moved to third place gives 1, 2, 0 under the uvss_pressandHoldtoReplace
        // extra.
        assertEquals(Arrays.asList(photos.get(1), photos.get(2), photos.get(0)), sorted.getStringArrayListExtra("uvss_pressandHoldtoReplace"));
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, sorted);
        // Three photos at 2 s make 6 s. The saved text lists them in the new order and leaves out
        // the removed photo 3.
        assertEquals("00:06", text(editor, R.id.tv_control_total_time));
        String saved = save(editor);
        assertTrue(saved.indexOf(photos.get(1)) < saved.indexOf(photos.get(2)));
        assertTrue(saved.indexOf(photos.get(2)) < saved.indexOf(photos.get(0)));
        assertFalse(saved.contains(photos.get(3)));
    }

    @Test
    public void playPauseTogglesAndBackAsks() throws IOException {
        VideoEditActivity editor = openEditor(2);
        // Each tap flips playback and the icon shows what the next tap will do.
        editor.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(editor.moviePlayer.isPlaying());
        assertEquals(R.drawable.play, icon(editor, R.id.btn_play_pause));
        editor.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(editor.moviePlayer.isPlaying());
        assertEquals(R.drawable.pause, icon(editor, R.id.btn_play_pause));
        // Back shows ExitDialog and starts no other screen.
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
