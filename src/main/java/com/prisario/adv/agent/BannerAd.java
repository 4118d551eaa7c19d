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

/**
 * Banner shown inside a container supplied by the caller. Its type is 1.
 */
public class BannerAd extends BaseAd {
	private ViewGroup container;
	private AdView adView;

	protected BannerAd(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	@Override
	protected final void loadAd() {
		// Each call uses up one unit of the group. With an empty list it does nothing.
		if (!pendingUnits.isEmpty()) {
			String arg1;
			StringBuilder arg2;
			String tag;

			arg1 = (String) pendingUnits.remove(0);
			// A retry with the next unit first destroys the view of the failed one.
			if (adView != null) {
				adView.setAdListener(null);
				adView.destroy();
			}
			adView = new AdView(getContext());
			adView.setAdSize(getAdSize());
			adView.setAdUnitId(arg1);
			adView.setAdListener(listener);
			adView.loadAd(AdRequestFactory.buildRequest());
			if (DebugConfig.enabled) {
				tag = "BannerAdAgent";
				arg2 = new StringBuilder();
				arg2.append("loadAdByOrder:");
				arg2.append(toString());
				Log.v(tag, arg2.toString());
			}
		}
	}

	public final void setContainer(ViewGroup container) {
		this.container = container;
	}

	@Override
	protected final void notifyLoaded(boolean isLoaded) {
		// The super call must run first, so the state is already LOADED when show() checks it.
		super.notifyLoaded(isLoaded);
		// The banner shows at once only if a container was set before loading finished. Otherwise
		// the caller must call show() later.
		if (isLoaded) {
			if (container != null) {
				show();
			}

		} else {
			// A failed load drops the container and destroys the view.
			releaseViews();
		}
	}

	protected AdSize getAdSize() {
		return AdSize.SMART_BANNER;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	protected final void releaseViews() {
		// Clearing the container first detaches the view before it is destroyed.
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
		// The parent check stops an attached view from being added again, which would throw.
		if (container != null && adView != null && adView.getParent() == null) {
			container.removeAllViews();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
			container.addView(adView, new LinearLayout.LayoutParams(-1, -2));
			return true;
		}
		return false;
	}
}
