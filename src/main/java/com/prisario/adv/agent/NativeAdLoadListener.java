/*
 * Bridges the SDK's native-ad callback to NativeAdAgent.
 */
package com.prisario.adv.agent;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Hands a loaded native ad to its agent. The SDK reports native loads only here, not through
 * AdListener.onAdLoaded.
 */
final class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final NativeAdAgent owner;

    NativeAdLoadListener(NativeAdAgent owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The ad is stored before notifying, so listeners reacting to the load can already read it
        // from the agent.
        owner.nativeAd = ad;
        owner.notifyLoaded(true);
    }
}
