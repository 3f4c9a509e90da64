// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// The recorder: in place of encoding it writes, at the output path, a small text file that
// describes the video it would encode (size, rate, photos, transition, filter, audio), reports
// progress photo by photo and finishes normally.
package ac;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class b_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width, height, bitRate, frameRate, iFrameInterval;
    private String outputPath, audioPath;
    private com.hw.photomovie.render.b_2 renderer;
    private Exception audioException;

    public b_2(Context context) {
    }

    public void b(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.outputPath = outputPath;
    }

    public void k(String audioPath) {
        this.audioPath = audioPath;
    }

    public void j(com.hw.photomovie.render.b_2 renderer) {
        this.renderer = renderer;
    }

    /**
     * Starts recording: one step a photo, then the file is written and the listener told; the
     * listener hears on the main thread.
     */
    public void l(final c_2 listener) {
        final ub.a_2 movie = renderer.movie;
        final int total = movie.f().photos.size();
        for (int i = 1; i <= total; i++) {
            final int index = i;
            handler.post(() -> listener.a(index, total));
        }
        handler.post(() -> listener.b(write(movie)));
    }

    private boolean write(ub.a_2 movie) {
        try (Writer out = new FileWriter(outputPath)) {
            out.write("video " + width + "x" + height + " bitrate " + bitRate + " fps " + frameRate
                    + " iframe " + iFrameInterval + "\n");
            out.write("length " + movie.d() + " ms, transition " + movie.type + " " + movie.transitionMs
                    + " ms, filter " + renderer.filter + "\n");
            for (wb.b_2 photo : movie.f().photos) {
                out.write("photo " + photo.path + "\n");
            }
            if (audioPath != null) {
                out.write("audio " + audioPath + "\n");
                if (!audioPath.contains("://") && !new File(audioPath).isFile()) {
                    audioException = new FileNotFoundException(audioPath);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public Exception f() {
        return audioException;
    }

    /**
     * a(index, total) as photos are encoded, b(normal) at the end.
     */
    public interface c_2 {
        void a(int index, int total);

        void b(boolean normal);
    }
}
