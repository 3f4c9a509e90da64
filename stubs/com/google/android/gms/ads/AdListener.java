// Stand-in for the mobile ads SDK (an ad service, not rebuilt): it never fills. onAdFailedToLoad() reports a
// failed load, onAdClicked() a click.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdClicked() {
    }
}
