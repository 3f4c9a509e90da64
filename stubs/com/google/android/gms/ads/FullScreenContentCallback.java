// Stand-in for the mobile ads SDK (an ad service, not rebuilt): it never fills. Callbacks of a full-screen ad:
// dismissed, shown, and a failure to show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
