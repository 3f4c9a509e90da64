// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The ordered photos a movie is made from.
package wb;

import java.util.List;

public class d_2 {
    public final List<b_2> photos;

    public d_2(List<b_2> photos) {
        this.photos = photos;
    }
}
