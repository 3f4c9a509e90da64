// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// One photo of a movie: where it comes from.
package wb;

public class b_2 {
    public final String path;

    public b_2(String path) {
        this.path = path;
    }
}
