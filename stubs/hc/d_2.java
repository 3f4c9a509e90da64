// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// Its log helper.
package hc;

import android.util.Log;

public class d_2 {
    public static void a(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
