// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// A movie: its photos shown one after another, each for the transition length.
package ub;

public class a_2 {
    public final wb.d_2 source;
    public final b_2.b_3 type;
    public final int transitionMs;

    a_2(wb.d_2 source, b_2.b_3 type, int transitionMs) {
        this.source = source;
        this.type = type;
        this.transitionMs = transitionMs;
    }

    public wb.d_2 f() {
        return source;
    }

    /**
     * The length in ms: three photos at 2000 ms give 6000.
     */
    public int d() {
        return source.photos.size() * transitionMs;
    }
}
