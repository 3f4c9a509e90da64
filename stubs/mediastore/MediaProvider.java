// Stand-in for the device's media store (a device service, not rebuilt): a content provider for
// the "media" authority that answers image, video and audio queries from the files under one
// folder (the setting "mediastore.dir", a system property). Each query runs for real, with its
// selection and sort order, over a table built from those files; lengths, titles and artists come
// from the files' own headers and tags, as a device reads them.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.apple.AppleArtistBox;
import org.mp4parser.boxes.apple.AppleNameBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.threegpp.ts26244.PerformerBox;
import org.mp4parser.boxes.threegpp.ts26244.TitleBox;
import org.mp4parser.tools.Path;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    public static final String DIR = "mediastore.dir";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER,"
                + " artist TEXT, album_id INTEGER, is_music INTEGER, mime_type TEXT)");
        String dir = System.getProperty(DIR);
        if (dir != null) {
            addFiles(db, new File(dir), kind);
        }
        return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void addFiles(SQLiteDatabase db, File folder, String kind) {
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(db, file, kind);
                continue;
            }
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String mime = mimeType(extension);
            if (mime == null || !mime.startsWith(kind.equals("images") ? "image/" : kind + "/")) continue;
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", name);
            row.put("title", name.substring(0, name.lastIndexOf('.')));
            row.put("bucket_display_name", folder.getName());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("duration", 0);
            row.put("artist", "<unknown>");
            readTags(file, mime, row);
            row.put("album_id", Math.abs((long) folder.getAbsolutePath().hashCode()));
            row.put("is_music", kind.equals("audio") ? 1 : 0);
            row.put("mime_type", mime);
            db.insert("media", null, row);
        }
    }

    private static String mimeType(String extension) {
        switch (extension) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "webp": return "image/webp";
            case "mp4": case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "wav": return "audio/x-wav";
            case "mp3": return "audio/mpeg";
            case "m4a": return "audio/mp4";
            default: return null;
        }
    }

    /**
     * Puts the length in ms, and the title and artist where the file's tags name them: videos (MP4,
     * M4V, 3GP) from their movie header and iTunes or 3GPP tags, audio from its headers and tags.
     * A file that cannot be read keeps the values already in the row.
     */
    private static void readTags(File file, String mime, ContentValues row) {
        String title = "", artist = "";
        try {
            if (mime.startsWith("video/")) {
                try (IsoFile iso = new IsoFile(file.getPath())) {
                    MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
                    row.put("duration", header.getDuration() * 1000 / header.getTimescale());
                    AppleNameBox name = Path.getPath(iso, "moov/udta/meta/ilst/\u00a9nam");
                    AppleArtistBox by = Path.getPath(iso, "moov/udta/meta/ilst/\u00a9ART");
                    TitleBox titl = Path.getPath(iso, "moov/udta/titl");
                    PerformerBox perf = Path.getPath(iso, "moov/udta/perf");
                    title = name != null ? name.getValue() : titl != null ? titl.getTitle() : "";
                    artist = by != null ? by.getValue() : perf != null ? perf.getPerformer() : "";
                }
            } else if (mime.startsWith("audio/")) {
                AudioFile audio = AudioFileIO.read(file);
                row.put("duration", Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
                Tag tag = audio.getTag();
                if (tag != null) {
                    // WAV INFO texts keep their closing NUL
                    title = tag.getFirst(FieldKey.TITLE).trim();
                    artist = tag.getFirst(FieldKey.ARTIST).trim();
                }
            }
        } catch (Exception e) {
            return;
        }
        if (!title.isEmpty()) row.put("title", title);
        if (!artist.isEmpty()) row.put("artist", artist);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
