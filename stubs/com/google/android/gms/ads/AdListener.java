// Stand-in for the mobile ads SDK (an ad service, not rebuilt): it never fills. o() reports a failed load,
// z0() a click.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void o(LoadAdError adError) {
    }

    public void z0() {
    }
}
