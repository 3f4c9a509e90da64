/*
 * Launches MainActivity through its full lifecycle and waits for the config load. It then prints
 * where the config came from, the package name the config server last recorded and every visible
 * text, and saves a PNG of the whole window. It asserts nothing beyond the wait succeeding within
 * idleUntil's time limit.
 */
package com.jalvomex.musicvideo.photoslideshow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvomex.musicvideo.photoslideshow.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.AppConfig;

/**
 * The start command (see README): opens the home screen as a user would, with the config server
 * and media store stand-ins, prints its texts and writes target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The config arrives asynchronously, so the main looper is pumped until
        // AppConfig.isDataLoaded turns true.
        idleUntil(() -> AppConfig.isDataLoaded);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Config from " + AppConfig.configApiUrl + " loaded: " + AppConfig.isDataLoaded
                + " (package " + configServer.lastPackageName + ")");
        System.out.println("Texts on the screen:");
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        // Creates target/screenshots if it is absent, so the output stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
