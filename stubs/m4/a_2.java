// Stand-in for the app updater library (a store check, not served). The store's latest version
// comes from the setting "appupdater.latest_version" (a system property); it is compared with the
// installed version name, number by number. Without the setting the check reports an error.
package m4;

import android.content.Context;
import android.content.pm.PackageManager;

public class a_2 {
    public static final String LATEST_VERSION = "appupdater.latest_version";

    private final Context context;
    private c_2 listener;

    public a_2(Context context) {
        this.context = context;
    }

    public a_2 e(c_2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the check.
     */
    public void d() {
        String latest = System.getProperty(LATEST_VERSION);
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        if (latest == null || latest.isEmpty() || installed == null) {
            listener.a(n4.a_2.NO_LATEST_VERSION);
            return;
        }
        listener.b(new p4.b_2(latest), isNewer(latest, installed));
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
     * a(error) when the check fails, b(update, isNewer) when it succeeds.
     */
    public interface c_2 {
        void a(n4.a_2 error);

        void b(p4.b_2 update, boolean isUpdateAvailable);
    }
}
