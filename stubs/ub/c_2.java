// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The preview player: it prepares a movie, plays it on the main thread's clock and tells its
// listeners; no frames or sound are produced.
package ub;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.render.b_2;

public class c_2 {
    private static final int TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 movie;
    private b_2 renderer;
    private gc.a_2.a_3 movieListener;
    private f_2 prepareListener;
    private boolean loop, prepared, started, playing;
    private int elapsedMs;
    public Uri music;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsedMs += TICK_MS;
            if (elapsedMs >= movie.d()) {
                if (!loop) {
                    playing = false;
                    started = false;
                    elapsedMs = 0;
                    if (movieListener != null) movieListener.B();
                    return;
                }
                elapsedMs = 0;
            }
            if (movieListener != null) movieListener.i(elapsedMs);
            handler.postDelayed(this, TICK_MS);
        }
    };

    public c_2(Context context) {
    }

    public void y(b_2 renderer) {
        this.renderer = renderer;
    }

    public void x(gc.a_2.a_3 listener) {
        this.movieListener = listener;
    }

    public void w(boolean loop) {
        this.loop = loop;
    }

    public void A(f_2 listener) {
        this.prepareListener = listener;
    }

    /**
     * Sets the movie; it has to be prepared (o) before it plays.
     */
    public void u(a_2 movie) {
        E();
        this.movie = movie;
        this.prepared = false;
        if (renderer != null) renderer.k(movie);
    }

    public void z(Context context, Uri music) {
        this.music = music;
    }

    /**
     * Prepares the movie and reports it: an error without a movie or photos, else prepared at the
     * preview's size.
     */
    public void o() {
        if (prepareListener == null) {
            prepared = movie != null;
            return;
        }
        if (movie == null || movie.f().photos.isEmpty()) {
            prepareListener.a(this);
            return;
        }
        prepareListener.c(this, 1f);
        prepared = true;
        int width = 0, height = 0;
        if (renderer instanceof com.hw.photomovie.render.c_2) {
            width = ((com.hw.photomovie.render.c_2) renderer).view.getWidth();
            height = ((com.hw.photomovie.render.c_2) renderer).view.getHeight();
        }
        prepareListener.b(this, width, height);
    }

    /**
     * Starts or resumes a prepared movie.
     */
    public void D() {
        if (!prepared || playing) return;
        playing = true;
        if (movieListener != null) {
            if (started) movieListener.v();
            else movieListener.d();
        }
        started = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public void n() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        if (movieListener != null) movieListener.b();
    }

    public void E() {
        playing = false;
        started = false;
        elapsedMs = 0;
        handler.removeCallbacks(tick);
    }

    public boolean k() {
        return playing;
    }

    public void j() {
        E();
        movie = null;
        prepared = false;
    }

    /**
     * Tells how preparing goes: c(progress), b(width, height) once prepared, a() on error.
     */
    public interface f_2 {
        void c(c_2 player, float progress);

        void b(c_2 player, int width, int height);

        void a(c_2 player);
    }
}
