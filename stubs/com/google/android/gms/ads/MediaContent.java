// Stand-in for the mobile ads SDK (an ad service, not rebuilt): it never fills.
package com.google.android.gms.ads;

public interface MediaContent {
}
