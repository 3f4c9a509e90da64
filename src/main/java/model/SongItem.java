package model;

/**
 * A song of the device's media store; uri is where it is played from.
 */
public class SongItem {
    public final String title;
    public final String artist;
    public final long duration;
    public final long albumId;
    public final String uri;

    public SongItem(String title, String artist, long duration, long albumId, String uri) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.albumId = albumId;
        this.uri = uri;
    }
}
