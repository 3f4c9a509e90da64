/*
 * Tests the home screen: its title and entries, loading the config from the test ConfigServer into
 * AppConfig's static fields and the banner ad, the offline dialog and connectivity broadcasts, the
 * update dialog, navigation from each entry, storage permissions asked through Dexter's own
 * activity, and the exit dialog. Most tests open a fresh MainActivity and read what it started
 * through nextStarted, which consumes each recorded intent. The latest store version is fed in
 * through a JVM-wide system property, so an @After step clears it to keep it out of later tests.
 */
package com.jalvomex.musicvideo.photoslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.google.android.gms.ads.AdView;
import com.jalvomex.musicvideo.photoslideshow.activity.ImageGalleryActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.MainActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.SettingActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.StudioActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.VideoGalleryActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import configserver.ConfigServer;
import utils.AppConfig;
import utils.GradientTextSpan;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    /**
     * Kept in the order Dexter requests them, because answerPermissions compares the two lists
     * element by element.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @After
    public void clearUpdateSetting() {
        // System properties live for the whole JVM run, so a version set by one test would
        // otherwise reach the update check in the next.
        System.clearProperty(AppUpdaterUtils.LATEST_VERSION);
    }

    private MainActivity open() {
        // setup() drives the activity through create, start and resume, so the start-up dialogs
        // and the config fetch have already begun when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent nextStarted(Activity activity) {
        // Removes the recorded intent as it returns it, so each call sees the next start; it
        // returns null when nothing else was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTitleAndEntries() {
        MainActivity activity = open();
        TextView title = activity.findViewById(R.id.xt_view);
        assertEquals("Photo Video Maker", title.getText().toString());
        // Exactly one GradientTextSpan must cover the title text.
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, title.length(), GradientTextSpan.class).length);
        // containsAll allows the screen to hold more text than these four entry labels.
        assertTrue(texts(activity.findViewById(android.R.id.content)).containsAll(
                Arrays.asList("Video Cutter", "Slideshow Maker", "Photo Editor", "My Creation")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_setting).getVisibility());
    }

    @Test
    public void configFetchFillsSettingsAndAddsBanner() {
        MainActivity activity = open();
        // The config arrives asynchronously, so the test waits for isDataLoaded before reading the
        // fields it filled.
        idleUntil(() -> AppConfig.isDataLoaded);
        // The request must carry the app's own package name.
        assertEquals(app.getPackageName(), configServer.lastPackageName);
        assertEquals("https://example.com/privacy", AppConfig.privacyPolicyLink);
        assertEquals("mailto:support@example.com", AppConfig.contactUsLink);
        assertEquals(3, AppConfig.adsClick);
        assertEquals("banner-unit", AppConfig.googleBanner);
        assertEquals("interstitial-splash-unit", AppConfig.googleInterstitialSplash);
        assertEquals("app-open-splash-unit", AppConfig.googleAppOpenSplash);
        RelativeLayout banner = activity.findViewById(R.id.relative_banner);
        // Once the config is loaded, the banner slot gets an AdView as its first child, while no
        // interstitial is held.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNull(AppConfig.interstitialAd);
    }

    @Test
    public void configWithoutResultOrServerErrorLeavesItUnloaded() throws Exception {
        File json = temp.newFile("empty.json");
        Files.write(json.toPath(), "{\"status\":false}".getBytes());
        // A server whose JSON reply reports no result; it is stopped in the finally block, so a
        // failed assertion does not leave it running.
        ConfigServer bare = new ConfigServer(0, json);
        try {
            AppConfig.configApiUrl = bare.url();
            MainActivity activity = open();
            // Waits until the request has reached the server, then idles so the app handles the
            // reply; a false status must leave the config unloaded.
            idleUntil(() -> bare.lastPackageName != null);
            idle();
            assertFalse(AppConfig.isDataLoaded);
            // A path the server does not serve, so the second fetch fails on the server side.
            AppConfig.configApiUrl = bare.url().replace("app_config", "missing");
            activity.fetchAppConfig(activity);
            // No flag marks a failed fetch, so the test sleeps to give the request time to fail,
            // then idles to run the app's handling.
            Thread.sleep(300);
            idle();
            assertFalse(AppConfig.isDataLoaded);
            // Neither failure may add a banner.
            assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.relative_banner)).getChildCount());
        } finally {
            bare.stop();
        }
    }

    @Test
    public void offlineDialogWaitsForNetwork() {
        // Offline before open, so the no-internet dialog shows at start-up.
        setOnline(false);
        MainActivity activity = open();
        Dialog dialog = activity.getInternetDialog();
        assertTrue(dialog.isShowing());
        // While offline, Connect shows a toast and keeps the dialog up; once online, the same tap
        // dismisses it.
        dialog.findViewById(R.id.txt_conect).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        setOnline(true);
        dialog.findViewById(R.id.txt_conect).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkReturningClosesDialogAndFetchesConfig() {
        setOnline(false);
        MainActivity activity = open();
        assertTrue(activity.getInternetDialog().isShowing());
        // a Wi-Fi-only device with Wi-Fi off has no mobile network at all
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi reports disconnected and the mobile entry is absent; the broadcast must be handled
        // without closing the dialog.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(activity.getInternetDialog().isShowing());
        setOnline(true);
        // Wi-Fi now reports the active, connected network, so this broadcast closes the dialog and
        // starts the config fetch that the wait below sees finish.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, manager.getActiveNetworkInfo());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> AppConfig.isDataLoaded);
        assertFalse(activity.getInternetDialog().isShowing());
    }

    @Test
    public void newerStoreVersionShowsUpdateDialog() {
        // 1.2 is newer than the app's 1.0, the version the settings screen shows.
        System.setProperty(AppUpdaterUtils.LATEST_VERSION, "1.2");
        MainActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Update opens the store page for this package with ACTION_VIEW; Cancel then dismisses the
        // dialog.
        dialog.findViewById(R.id.update).performClick();
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionOrFailedCheckShowsNoDialog() {
        // An equal version shows no dialog; with the property cleared there is no latest version,
        // and still no dialog appears.
        System.setProperty(AppUpdaterUtils.LATEST_VERSION, "1.0");
        open();
        assertNull(ShadowDialog.getLatestDialog());
        System.clearProperty(AppUpdaterUtils.LATEST_VERSION);
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity activity = open();
        // Each tap is checked at once, because nextStarted consumes the intent. Video maker and
        // photo editor both open ImageGalleryActivity and differ only by the imageedit flag.
        activity.findViewById(R.id.linear_video_cutter).performClick();
        assertEquals(VideoGalleryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.linear_video_maker).performClick();
        Intent gallery = nextStarted(activity);
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertFalse(gallery.getBooleanExtra("imageedit", false));
        activity.findViewById(R.id.linear_photo_editor).performClick();
        assertTrue(nextStarted(activity).getBooleanExtra("imageedit", false));
        activity.findViewById(R.id.linear_creation).performClick();
        assertEquals(StudioActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.img_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void offlineEntryToastsAndOpensNothing() {
        MainActivity activity = open();
        // Going offline only after open keeps the start-up offline dialog out of the way, so the
        // entry's own offline check is what shows the toast.
        setOnline(false);
        activity.findViewById(R.id.linear_creation).performClick();
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    /**
     * Dexter asks through its own activity; this answers that request.
     */
    private void answerPermissions(MainActivity activity, int result) {
        // Without the permissions, the entry tap started Dexter's activity instead of the target
        // screen.
        Intent dexter = nextStarted(activity);
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        ActivityController<DexterActivity> controller = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        DexterActivity asking = controller.get();
        // The permissions asked for must be exactly STORAGE, in order.
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked));
        // Drops any intent still recorded, so the next nextStarted call sees only what the answer
        // leads to.
        nextStarted(asking);
        // On a grant, the permissions are also granted to the app, so a later check agrees with
        // the answer passed in.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(STORAGE);
        // Delivers one result per asked permission, under the request code Dexter used.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked, new int[]{result, result});
        // Destroys Dexter's activity as the real flow would and idles, so the listener's follow-up
        // runs before the caller checks.
        controller.destroy();
        idle();
    }

    @Test
    public void grantedPermissionOpensTheScreen() {
        // Denied up front, so tapping My Creation must ask first and opens the studio only after
        // the grant.
        shadowOf(app).denyPermissions(STORAGE);
        MainActivity activity = open();
        activity.findViewById(R.id.linear_creation).performClick();
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(StudioActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOffersSettingsAndAsksAgain() {
        shadowOf(app).denyPermissions(STORAGE);
        MainActivity activity = open();
        activity.findViewById(R.id.linear_creation).performClick();
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        // A denial brings up a dialog whose positive button opens this app's details page in
        // system settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = nextStarted(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Coming back from settings still denied must ask again; answerPermissions checks that
        // Dexter's activity starts a second time.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = open();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the home screen; a second back with Yes finishes it.
        dialog.findViewById(R.id.txt_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
