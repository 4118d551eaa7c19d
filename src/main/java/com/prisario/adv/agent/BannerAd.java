/*
 * Banner agent, type 1, that loads each unit id into a fresh AdView and places the loaded view in
 * a container given by the caller. If the container is set before the load succeeds, notifyLoaded
 * shows the banner at once. Otherwise the caller calls setContainer and then show. A final failure
 * clears the container and destroys the view.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.DebugConfig;

public class BannerAd extends BaseAd {
	private ViewGroup container;
	private AdView adView;

	protected BannerAd(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	@Override
	protected final void loadAd() {
		if (!pendingUnits.isEmpty()) {
			// Taking the first pending id means each retry from AdEventListener moves on to the
			// next unit in group order.
			String unitId = pendingUnits.remove(0);
			// A retry with the next unit first destroys the view of the failed one.
			if (adView != null) {
				adView.setAdListener(null);
				adView.destroy();
			}
			adView = new AdView(getContext());
			adView.setAdSize(getAdSize());
			adView.setAdUnitId(unitId);
			adView.setAdListener(adListener);
			adView.loadAd(AdRequestFactory.buildRequest());
			if (DebugConfig.enabled) {
				Log.v("BannerAdAgent", "loadAdByOrder:" + this);
			}
		}
	}

	public final void setContainer(ViewGroup container) {
		this.container = container;
	}

	@Override
	protected final void notifyLoaded(boolean succeed) {
		super.notifyLoaded(succeed);
		if (succeed) {
			if (container != null) {
				// show only adds the view while state is LOADED, which super.notifyLoaded has just
				// set. It then moves the state to USED.
				show();
			}

		} else {
			releaseViews();
		}
	}

	/**
	 * Subclasses may override this to request another size. It is read each time a new AdView is
	 * built.
	 */
	protected AdSize getAdSize() {
		return AdSize.SMART_BANNER;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	protected final void releaseViews() {
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		if (adView != null) {
			adView.setAdListener(null);
			adView.destroy();
			adView = null;
		}
	}

	@Override
	protected final boolean showView() {
		// The parent check keeps an AdView that is already attached from being added again, which
		// ViewGroup.addView would reject.
		if (container != null && adView != null && adView.getParent() == null) {
			container.removeAllViews();
			container.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return true;
		}
		return false;
	}
}
