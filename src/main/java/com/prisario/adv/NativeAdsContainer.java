/*
 * Frame that shows one native ad at a time and rebuilds its ad view on every setNativeAd call.
 */
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holds a native ad, drawn as its headline inside the SDK's ad view.
 */
public class NativeAdsContainer extends FrameLayout {
    public NativeAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(getContext());
        TextView headline = new TextView(getContext());
        headline.setText(ad.getHeadline());
        adView.addView(headline);
        // The headline is registered as an asset view before setNativeAd binds the ad to the view.
        adView.setHeadlineView(headline);
        adView.setNativeAd(ad);
        // Drops the previous ad view so only the new one is shown.
        removeAllViews();
        addView(adView);
    }
}
