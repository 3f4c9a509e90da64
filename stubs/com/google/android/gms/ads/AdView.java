// Stand-in for the mobile ads SDK (an ad service, not rebuilt): it never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
