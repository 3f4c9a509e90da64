package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * App-wide settings: the links and ad ids that the config fetch fills in, and the interstitial
 * counter the screens share.
 */
public class AppConfig {
    /**
     * Where the config is fetched from; the setting "config.api.url" (a system property) points it
     * at a server.
     */
    public static String configApiUrl = System.getProperty("config.api.url", "http://localhost:8080/app_config");

    public static boolean isDataLoaded = false;
    public static String privacyPolicyLink = "", faqsLink = "", playStoreLink = "", helpFeedbackLink = "",
            contactUsLink = "", adsStatus = "";
    public static String googleBanner = "", googleNativeBanner = "", googleNative = "", googleInterstitial = "",
            googleInterstitialSplash = "", googleAppOpen = "", googleAppOpenSplash = "";
    /**
     * Every adsClick-th counted navigation may show an interstitial.
     */
    public static int adsClick = 3;
    public static int adClickCount = 0;
    public static boolean isAdShowing = false;
    public static InterstitialAd interstitialAd = null;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks for the next interstitial; it is kept only once loaded.
     */
    public static void loadInterstitialAd(Context context) {
        InterstitialAd.load(context, googleInterstitial, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
            }
        });
    }
}
