// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// Holds the movie listener, which hears of the movie starting, its progress in ms, pausing,
// resuming and ending.
package com.hw.photomovie.timer;

public interface IMovieTimer {

    interface MovieListener {
        void onMovieStarted();

        void onMovieUpdate(int elapsedMs);

        void onMoviePaused();

        void onMovieResumed();

        void onMovieEnd();
    }
}
