// Stand-in for the mobile ads SDK (an ad service, not rebuilt): it never fills. A native ad load always
// reports failure to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        if (listener != null) {
            listener.o(new LoadAdError(3, "No fill"));
        }
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder c(NativeAd.OnNativeAdLoadedListener loadedListener) {
            return this;
        }

        public Builder e(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader a() {
            return new AdLoader(listener);
        }
    }
}
