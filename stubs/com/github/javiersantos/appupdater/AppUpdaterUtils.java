// Stand-in for the app updater library (a store check, not served). The store's latest version
// comes from the setting "appupdater.latest_version" (a system property); it is compared with the
// installed version name, number by number. Without the setting the check reports an error.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {
    public static final String LATEST_VERSION = "appupdater.latest_version";

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the check.
     */
    public void start() {
        String latest = System.getProperty(LATEST_VERSION);
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        if (latest == null || latest.isEmpty() || installed == null) {
            listener.onFailed(AppUpdaterError.NO_LATEST_VERSION);
            return;
        }
        listener.onSuccess(new Update(latest), isNewer(latest, installed));
    }

    private static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * onFailed(error) when the check fails, onSuccess(update, isNewer) when it succeeds.
     */
    public interface UpdateListener {
        void onFailed(AppUpdaterError error);

        void onSuccess(Update update, boolean isUpdateAvailable);
    }
}
