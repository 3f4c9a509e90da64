// Stand-in for the device's media store (a device service, not rebuilt): a content provider for
// the "media" authority that answers image, video and audio queries from the files under one
// folder (the setting "mediastore.dir", a system property). Each query runs for real, with its
// selection and sort order, over a table built from those files.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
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
            row.put("duration", duration(file, extension));
            row.put("artist", "<unknown>");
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
     * The length in ms, read from a WAV header or an MP4 movie header; 0 when neither is found.
     */
    private static long duration(File file, String extension) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) Math.min(in.length(), 1 << 20)];
            in.readFully(data);
            if (extension.equals("wav") && data.length >= 44) {
                long byteRate = le(data, 28);
                return byteRate == 0 ? 0 : le(data, 40) * 1000 / byteRate;
            }
            for (int i = 4; i + 24 <= data.length; i++) {
                if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                    int at = i + 4 + (data[i + 4] == 1 ? 20 : 12);
                    long timescale = be(data, at);
                    return timescale == 0 ? 0 : be(data, at + 4) * 1000 / timescale;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static long le(byte[] b, int at) {
        return (b[at] & 0xFFL) | (b[at + 1] & 0xFFL) << 8 | (b[at + 2] & 0xFFL) << 16 | (b[at + 3] & 0xFFL) << 24;
    }

    private static long be(byte[] b, int at) {
        return (b[at] & 0xFFL) << 24 | (b[at + 1] & 0xFFL) << 16 | (b[at + 2] & 0xFFL) << 8 | (b[at + 3] & 0xFFL);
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
