// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The recorder: in place of encoding it writes, at the output path, a small text file that
// describes the video it would encode (size, rate, photos, transition, filter, audio), reports
// progress photo by photo and finishes normally.
package com.hw.photomovie.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.render.GLMovieRenderer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class GLMovieRecorder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width, height, bitRate, frameRate, iFrameInterval;
    private String outputPath, audioPath;
    private GLMovieRenderer renderer;
    private Exception audioException;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.outputPath = outputPath;
    }

    public void setMusic(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setDataSource(GLMovieRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Starts recording: one step a photo, then the file is written and the listener told; the
     * listener hears on the main thread.
     */
    public void startRecord(final OnRecordListener listener) {
        final PhotoMovie movie = renderer.movie;
        final int total = movie.getPhotoSource().photos.size();
        for (int i = 1; i <= total; i++) {
            final int index = i;
            handler.post(() -> listener.onRecordProgress(index, total));
        }
        handler.post(() -> listener.onRecordFinish(write(movie)));
    }

    private boolean write(PhotoMovie movie) {
        try (Writer out = new FileWriter(outputPath)) {
            out.write("video " + width + "x" + height + " bitrate " + bitRate + " fps " + frameRate
                    + " iframe " + iFrameInterval + "\n");
            out.write("length " + movie.getDuration() + " ms, transition " + movie.type + " " + movie.transitionMs
                    + " ms, filter " + renderer.filter + "\n");
            for (PhotoData photo : movie.getPhotoSource().photos) {
                out.write("photo " + photo.path + "\n");
            }
            if (audioPath != null) {
                out.write("audio " + audioPath + "\n");
                if (!audioPath.contains("://") && !new File(audioPath).isFile()) {
                    audioException = new FileNotFoundException(audioPath);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public Exception getAudioRecordException() {
        return audioException;
    }

    /**
     * onRecordProgress(index, total) as photos are encoded, onRecordFinish(normal) at the end.
     */
    public interface OnRecordListener {
        void onRecordProgress(int index, int total);

        void onRecordFinish(boolean normal);
    }
}
