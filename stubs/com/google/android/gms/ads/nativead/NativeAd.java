// Stand-in for the mobile ads SDK (an ad service, not rebuilt): it never fills. The assets of a native ad: a()
// body, b() call to action, c() headline, d() icon, e() media, f() price, g() store.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract Image d();

    public abstract MediaContent e();

    public abstract String f();

    public abstract String g();

    public abstract static class Image {
        public abstract Drawable a();
    }

    public interface OnNativeAdLoadedListener {
        void a(NativeAd nativeAd);
    }
}
