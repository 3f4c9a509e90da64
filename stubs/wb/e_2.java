// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// A photo read from a file path; type tells how the library would load it.
package wb;

import android.content.Context;

public class e_2 extends b_2 {
    public final int type;

    public e_2(Context context, String path, int type) {
        super(path);
        this.type = type;
    }
}
