package com.jalvomex.musicvideo.photoslideshow.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvomex.musicvideo.photoslideshow.R;

import java.io.IOException;
import java.util.ArrayList;

import app.binding.ActivitySongBinding;
import app.ui.adapter.SongAdapter;
import model.SongItem;

/**
 * Lists the device's songs; a tapped song plays with its times shown. The range bar bounds the
 * preview: moving a thumb puts it at the range's start, and at the range's end it stops and goes
 * back to the start. Done returns the song to the slideshow editor as "uvss_song" (its Uri) and
 * "uvss_song_name".
 */
public class SongActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<SongItem> songs = new ArrayList<>();
    private ActivitySongBinding binding;
    private SongAdapter adapter;
    private SongItem selectedSong;
    private MediaPlayer player;
    /**
     * The range bar's bounds in ms; the end is Long.MAX_VALUE while the end thumb is at the
     * song's end, so the whole song can play out.
     */
    private long rangeStartMs, rangeEndMs = Long.MAX_VALUE;
    private int songSeconds;
    /**
     * Set when the song played out to its end; the next play starts at the range's start.
     */
    private boolean playedOut;

    private final Runnable showTime = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                long position = player.getCurrentPosition();
                if (player.isPlaying() && position >= rangeEndMs) {
                    player.pause();
                    binding.imgPlaypause.setImageResource(R.drawable.play);
                    seekToRangeStart();
                    return;
                }
                binding.tvControlCurrentTime.setText(adapter.formatDuration(position));
                // checks again at the range's end if that comes sooner
                handler.postDelayed(this, player.isPlaying() ? Math.max(1, Math.min(500, rangeEndMs - position)) : 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySongBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
        adapter = new SongAdapter(this, songs, this::playSong);
        binding.recyclerViews.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViews.setAdapter(adapter);
        binding.imgPlaypause.setOnClickListener(view -> {
            if (player == null) return;
            if (player.isPlaying()) {
                player.pause();
                binding.imgPlaypause.setImageResource(R.drawable.play);
            } else {
                int position = player.getCurrentPosition();
                player.start();
                binding.imgPlaypause.setImageResource(R.drawable.pause);
                if (playedOut || position < rangeStartMs || position >= rangeEndMs) {
                    seekToRangeStart();
                } else {
                    restartShowTime();
                }
                playedOut = false;
            }
        });
        binding.seekbarController.setOnRangeSeekBarViewChangeListener((seekBar, min, max, fromUser) -> {
            binding.tvControlDiffTime.setText(adapter.formatDuration((max - min) * 1000L));
            rangeStartMs = min * 1000L;
            rangeEndMs = max >= songSeconds ? Long.MAX_VALUE : max * 1000L;
            if (player != null) seekToRangeStart();
        });
        binding.btnMyMusic.setOnClickListener(view -> {
            if (selectedSong == null) {
                Toast.makeText(this, "Please choose a song", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("uvss_song", selectedSong.uri)
                    .putExtra("uvss_song_name", selectedSong.title));
            finish();
        });
        binding.googleProgress.setVisibility(View.VISIBLE);
        new Thread(() -> {
            final ArrayList<SongItem> found = querySongs();
            runOnUiThread(() -> showSongs(found));
        }).start();
    }

    private ArrayList<SongItem> querySongs() {
        ArrayList<SongItem> found = new ArrayList<>();
        Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};
        try (Cursor cursor = getContentResolver().query(audio, projection, MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null, MediaStore.Audio.Media.TITLE + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                found.add(new SongItem(cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getLong(4),
                        ContentUris.withAppendedId(audio, cursor.getLong(0)).toString()));
            }
        }
        return found;
    }

    private void showSongs(ArrayList<SongItem> found) {
        songs.addAll(found);
        adapter.notifyDataSetChanged();
        binding.googleProgress.setVisibility(View.GONE);
        binding.linearViews.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
        binding.relativeViewsNoDataFound.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void playSong(int position) {
        selectedSong = songs.get(position);
        releasePlayer();
        playedOut = false;
        findViewById(R.id.control_container).setVisibility(View.VISIBLE);
        binding.txtSongTitle.setText(selectedSong.title);
        binding.tvControlTotalTime.setText(adapter.formatDuration(selectedSong.duration));
        songSeconds = (int) (selectedSong.duration / 1000);
        binding.seekbarController.setMaxValue(songSeconds);
        binding.seekbarController.setCurrentMinValue(0);
        binding.seekbarController.setCurrentMaxValue(songSeconds);
        player = new MediaPlayer();
        try {
            player.setDataSource(this, Uri.parse(selectedSong.uri));
            player.prepare();
            // played out to the song's end (the end thumb at the song's end): show play
            player.setOnCompletionListener(mp -> {
                playedOut = true;
                binding.imgPlaypause.setImageResource(R.drawable.play);
            });
            player.setOnSeekCompleteListener(mp -> restartShowTime());
            player.start();
            binding.imgPlaypause.setImageResource(R.drawable.pause);
            handler.post(showTime);
        } catch (IOException e) {
            Toast.makeText(this, "Cannot play this song", Toast.LENGTH_SHORT).show();
            releasePlayer();
        }
    }

    /**
     * Shows the range's start and seeks there; the time display and the range's end check wait
     * for the seek to complete, so they never read the position from before the seek.
     */
    private void seekToRangeStart() {
        handler.removeCallbacks(showTime);
        binding.tvControlCurrentTime.setText(adapter.formatDuration(rangeStartMs));
        player.seekTo((int) rangeStartMs);
    }

    private void restartShowTime() {
        handler.removeCallbacks(showTime);
        handler.post(showTime);
    }

    private void releasePlayer() {
        handler.removeCallbacks(showTime);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
