/*
 * Passes Google Mobile Ads SDK callbacks on to the owning BaseAd. Close, open and load events go
 * straight to its notify methods. On a load failure, the ad is queued again in AdLoadQueue so its
 * loadAd tries the next pending unit id, or the failure is reported as final. For example, a group
 * with three unit ids can fail twice and still succeed on the third.
 */
package com.prisario.adv.agent;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.lb.library.DebugConfig;

final class AdEventListener extends AdListener {
	final BaseAd owner;

	AdEventListener(BaseAd baseAd) {
		this.owner = baseAd;
	}

	@Override
	public final void onAdClosed() {
		owner.notifyClosed();
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		String failedReason;

		if (DebugConfig.enabled) {
			// The SDK's four error codes map to fixed log messages. Any other code is logged as
			// unknown.
			if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
				failedReason = "内部出现问题；例如，没有打开网络，收到广告服务器的无效响应。";
			} else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
				failedReason = "广告请求无效；例如，广告单元 ID 不正确。";
			} else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
				failedReason = "由于网络连接问题，广告请求失败。";
			} else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
				failedReason = "广告请求成功，但由于缺少广告资源，未返回广告。";
			} else {
				failedReason = "未知错误";
			}
			Log.v("BaseAd", owner + "加载失败,剩余请求数：" + owner.pendingUnits.size() + " 失败原因:"
					+ failedReason);
		}

		// try the next unit of the group while any are left
		if (!owner.pendingUnits.isEmpty() && owner.getState() < BaseAd.STATE_LOADED) {
			// Enqueueing only schedules the retry; the next unit id is taken from pendingUnits
			// later, when the queue calls loadAd.
			AdLoadQueue.enqueue(owner);
		} else {
			// Reached when no unit ids remain or the ad has already passed the loading state.
			// notifyLoaded ignores the call once state is LOADED or beyond.
			owner.notifyLoaded(false);
		}
	}

	@Override
	public final void onAdLoaded() {
		owner.notifyLoaded(true);
	}

	@Override
	public final void onAdOpened() {
		owner.notifyOpened();
	}
}
