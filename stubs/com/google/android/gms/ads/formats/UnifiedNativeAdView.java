// Stand-in for the Google Mobile Ads SDK (not available here): only the members this app uses.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    /**
     * Both setters do nothing here; the real view registers the headline view and the ad.
     */
    public void setHeadlineView(View view) {
    }

    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
