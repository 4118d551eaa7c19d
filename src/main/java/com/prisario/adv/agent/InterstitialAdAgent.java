/*
 * Interstitial agent, type 2, that creates a new InterstitialAd for each unit id and shows it full
 * screen when BaseAd.show finds the ad loaded. Load results reach BaseAd through the shared
 * adListener.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.DebugConfig;

public final class InterstitialAdAgent extends BaseAd {
	private InterstitialAd interstitial;

	protected InterstitialAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	@Override
	protected final void loadAd() {
		if (!pendingUnits.isEmpty()) {
			String unitId = pendingUnits.remove(0);
			// A new object is made for each attempt, and the previous one is replaced.
			interstitial = new InterstitialAd(getContext());
			interstitial.setAdUnitId(unitId);
			interstitial.setAdListener(adListener);
			interstitial.loadAd(AdRequestFactory.buildRequest());
			if (DebugConfig.enabled) {
				Log.v("InterstitalAdAgent", "loadAdByOrder:" + this);
			}
		}
	}

	@Override
	protected final void releaseViews() {
		if (interstitial != null) {
			// Detaching the listener keeps later SDK callbacks from reaching this agent after
			// release.
			interstitial.setAdListener(null);
			interstitial = null;
		}
	}

	@Override
	protected final boolean showView() {
		if (interstitial != null) {
			interstitial.show();
			// Returning true once show is requested lets BaseAd mark the ad as used.
			return true;
		}
		return false;
	}

	@Override
	public final int getType() {
		return 2;
	}
}
