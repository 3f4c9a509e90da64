/*
 * Immutable entry pairing an int image and a name with a PhotoMovieFactory.PhotoMovieType; the
 * image and name are read through getters, the type directly.
 */
package model;

import com.hw.photomovie.PhotoMovieFactory;

public class TransferItem {
    private final int imageRes;
    private final String name;
    public final PhotoMovieFactory.PhotoMovieType type;

    public TransferItem(int imageRes, String name, PhotoMovieFactory.PhotoMovieType type) {
        this.imageRes = imageRes;
        this.name = name;
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }
}
