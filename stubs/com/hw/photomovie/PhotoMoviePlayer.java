// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The preview player: it prepares a movie, plays it on the main thread's clock and tells its
// listeners; no frames or sound are produced.
package com.hw.photomovie;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.render.GLMovieRenderer;
import com.hw.photomovie.render.GLTextureMovieRender;
import com.hw.photomovie.timer.IMovieTimer;

public class PhotoMoviePlayer {
    private static final int TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PhotoMovie movie;
    private GLMovieRenderer renderer;
    private IMovieTimer.MovieListener movieListener;
    private OnPreparedListener prepareListener;
    private boolean loop, prepared, started, playing;
    private int elapsedMs;
    public Uri music;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsedMs += TICK_MS;
            if (elapsedMs >= movie.getDuration()) {
                if (!loop) {
                    playing = false;
                    started = false;
                    elapsedMs = 0;
                    if (movieListener != null) movieListener.onMovieEnd();
                    return;
                }
                elapsedMs = 0;
            }
            if (movieListener != null) movieListener.onMovieUpdate(elapsedMs);
            handler.postDelayed(this, TICK_MS);
        }
    };

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener listener) {
        this.movieListener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.prepareListener = listener;
    }

    /**
     * Sets the movie; it has to be prepared before it plays.
     */
    public void setDataSource(PhotoMovie movie) {
        stop();
        this.movie = movie;
        this.prepared = false;
        if (renderer != null) renderer.setPhotoMovie(movie);
    }

    public void setMusic(Context context, Uri music) {
        this.music = music;
    }

    /**
     * Prepares the movie and reports it: an error without a movie or photos, else prepared at the
     * preview's size.
     */
    public void prepare() {
        if (prepareListener == null) {
            prepared = movie != null;
            return;
        }
        if (movie == null || movie.getPhotoSource().photos.isEmpty()) {
            prepareListener.onError(this);
            return;
        }
        prepareListener.onPreparing(this, 1f);
        prepared = true;
        int width = 0, height = 0;
        if (renderer instanceof GLTextureMovieRender) {
            width = ((GLTextureMovieRender) renderer).view.getWidth();
            height = ((GLTextureMovieRender) renderer).view.getHeight();
        }
        prepareListener.onPrepared(this, width, height);
    }

    /**
     * Starts or resumes a prepared movie.
     */
    public void start() {
        if (!prepared || playing) return;
        playing = true;
        if (movieListener != null) {
            if (started) movieListener.onMovieResumed();
            else movieListener.onMovieStarted();
        }
        started = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        if (movieListener != null) movieListener.onMoviePaused();
    }

    public void stop() {
        playing = false;
        started = false;
        elapsedMs = 0;
        handler.removeCallbacks(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        stop();
        movie = null;
        prepared = false;
    }

    /**
     * Tells how preparing goes: onPreparing, onPrepared once prepared at the preview's size, onError.
     */
    public interface OnPreparedListener {
        void onPreparing(PhotoMoviePlayer player, float progress);

        void onPrepared(PhotoMoviePlayer player, int width, int height);

        void onError(PhotoMoviePlayer player);
    }
}
