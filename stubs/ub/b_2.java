// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// Builds a movie from photos, a transition type and a transition length.
package ub;

public class b_2 {

    public static a_2 c(wb.d_2 source, b_3 type, int transitionMs) {
        return new a_2(source, type, transitionMs);
    }

    public enum b_3 {
        RANDOM, GRADIENT, WINDOW, SCALE_TRANS, HORIZONTAL_TRANS, VERTICAL_TRANS, THAW, SCALE
    }
}
