// Stand-in for the mobile ads SDK (an ad service, not rebuilt): it never fills.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
