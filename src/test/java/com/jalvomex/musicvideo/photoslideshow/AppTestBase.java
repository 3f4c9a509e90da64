/*
 * Gives each app test a fresh host. Before a test it resets the shared static AppConfig fields,
 * starts a ConfigServer on stubs/config.json and points AppConfig.configApiUrl at it, registers
 * MediaProvider over a temporary media folder and grants storage permissions. After the test it
 * stops the server and clears the folder property. Subclasses use the helpers to wait for
 * asynchronous work, switch connectivity, write test images, read private fields, lay out list
 * rows and collect on-screen texts.
 */
package com.jalvomex.musicvideo.photoslideshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import mediastore.MediaProvider;
import utils.AppConfig;

/**
 * Puts the app on a fresh host for each test: settings back to their start values, the config
 * server stand-in and the media store stand-in running, storage permissions granted.
 */
public abstract class AppTestBase {
    /**
     * A new folder is made for each test and deleted afterwards, so media written by one test
     * never reaches the next.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    protected File media;
    protected ConfigServer configServer;
    protected Application app;

    @Before
    public void setUpHost() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // AppConfig keeps static fields that live on across tests in the same JVM, so each value a
        // screen may change is put back to its starting value.
        AppConfig.isDataLoaded = false;
        AppConfig.adClickCount = 0;
        AppConfig.adsClick = 3;
        AppConfig.isAdShowing = false;
        AppConfig.interstitialAd = null;
        AppConfig.googleBanner = "";
        // Started with 0 and stubs/config.json; the server's url() then replaces configApiUrl, so
        // the app fetches its config from this server.
        configServer = new ConfigServer(0, new File("stubs/config.json"));
        AppConfig.configApiUrl = configServer.url();
        media = temp.newFolder("media");
        // The media folder path goes into a system property before the provider is set up under
        // the authority "media"; tearDownHost clears the property again.
        System.setProperty(MediaProvider.DIR, media.getAbsolutePath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDownHost() {
        configServer.stop();
        System.clearProperty(MediaProvider.DIR);
    }

    /**
     * Runs the main looper until the condition holds, giving other threads time.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each round. A condition that is already true returns
            // without idling, and one that is never met fails after 10 seconds.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives work on other threads time to post back to the main looper
                // before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network. Offline sets no active network, which
        // AppConfig.isOnline reads as offline because it needs a non-null NetworkInfo.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a solid PNG image of the given size.
     */
    protected static File image(File dir, String name, int width, int height) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Reads a field the screen keeps to itself.
     */
    protected static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so a field declared in a
            // superclass is not found and fails as an AssertionError.
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays a list out on a large screen and gives the view of one row.
     */
    protected static View row(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be among the rows that fit in 1920 pixels.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static File savedDir() {
        return new File(Environment.getExternalStorageDirectory() + "/Download/Photo Video Maker");
    }

    /**
     * The texts of the shown text views, in screen order.
     */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Skips INVISIBLE and GONE views together with their whole subtree, and collects texts
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
