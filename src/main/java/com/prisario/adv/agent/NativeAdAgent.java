/*
 * Native agent whose loadAd builds an AdLoader for each unit id, with video starting unmuted.
 * Unlike the banner, a successful load shows nothing by itself: the caller sets the container with
 * setContainer and then calls show. A failure or release empties the container's views and
 * destroys any delivered native ad.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prisario.adv.NativeAdsContainer;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.DebugConfig;

/**
 * Native ad drawn into a NativeAdsContainer; its type is 4. NativeAdLoadListener sets nativeAd when
 * the SDK delivers an ad, and showView fails until then.
 */
public final class NativeAdAgent extends BaseAd {
	private AdLoader loader;
	UnifiedNativeAd nativeAd;
	NativeAdsContainer container;

	public NativeAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	@Override
	protected final void loadAd() {
		if (!pendingUnits.isEmpty()) {
			String unitId = pendingUnits.remove(0);
			// forUnifiedNativeAd hands the delivered ad to NativeAdLoadListener. withAdListener
			// sends failures and open or close events to AdEventListener, which can queue the next
			// unit.
			loader = new AdLoader.Builder(getContext(), unitId).forUnifiedNativeAd(new NativeAdLoadListener(this))
					.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build())
					.build()).withAdListener(adListener).build();

			loader.loadAd(AdRequestFactory.buildRequest());
			if (DebugConfig.enabled) {
				Log.v("NativeAdAgent", "loadAdByOrder:" + this);
			}
		}
	}

	public final void setContainer(NativeAdsContainer container) {
		this.container = container;
	}

	@Override
	protected final void notifyLoaded(boolean succeed) {
		super.notifyLoaded(succeed);
		// Only a failure releases here; on success, showing waits until both container and
		// nativeAd are set.
		if (!succeed) {
			releaseViews();
		}
	}

	@Override
	protected final void releaseViews() {
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		if (nativeAd != null) {
			// destroy frees the ad's SDK resources, and clearing the field makes any later
			// showView return false.
			nativeAd.destroy();
			nativeAd = null;
		}
	}

	@Override
	protected final boolean showView() {
		if (container != null && nativeAd != null) {
			if (DebugConfig.enabled) {
				Log.v("NativeAdAgent", "showAd succeed!");
			}

			// The container receives the ad itself; BaseAd records USED because true is returned.
			container.setNativeAd(nativeAd);
			return true;
		}
		if (DebugConfig.enabled) {
			Log.v("NativeAdAgent", "showAd failed!");
		}
		return false;
	}

	@Override
	public final int getType() {
		return 4;
	}
}
