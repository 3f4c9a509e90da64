// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// Its log helper.
package com.hw.photomovie.util;

import android.util.Log;

public class MLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
