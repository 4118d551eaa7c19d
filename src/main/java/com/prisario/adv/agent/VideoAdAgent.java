/*
 * Rewarded video agent. loadAd takes the next unit id from the inherited pending list and loads it
 * on the SDK's rewarded video instance. videoListener relays load, open, close and failure
 * callbacks to the inherited adListener. showView plays the video only once it is loaded, and
 * releaseViews destroys the instance.
 */
package com.prisario.adv.agent;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;

/**
 * Rewarded video ad of type 3. Its SDK callbacks go to the shared AdListener, so failures move on
 * to the next unit as for the other types.
 */
public final class VideoAdAgent extends BaseAd {
    private RewardedVideoAd videoAd;

    /**
     * Start, reward, left-application and completion events are ignored; only the four forwarded
     * events drive the ad's state.
     */
    private final RewardedVideoAdListener videoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            adListener.onAdLoaded();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            adListener.onAdOpened();
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            adListener.onAdClosed();
        }

        @Override
        public void onRewarded(RewardItem reward) {
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            adListener.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onRewardedVideoCompleted() {
        }
    };

    protected VideoAdAgent(Context context, AdmobIdGroup group) {
        super(context, group);
    }

    @Override
    protected void loadAd() {
        // With no units left, this does nothing, so no further callback arrives.
        if (!pendingUnits.isEmpty()) {
            // Removing the id means each unit is tried only once.
            String unitId = pendingUnits.remove(0);
            // The rewarded instance is fetched again, and its listener set again, before every
            // load.
            videoAd = MobileAds.getRewardedVideoAdInstance(getContext());
            videoAd.setRewardedVideoAdListener(videoListener);
            videoAd.loadAd(unitId, AdRequestFactory.buildRequest());
        }
    }

    @Override
    protected void releaseViews() {
        if (videoAd != null) {
            // Set to null after destroy, so showView reports false until another load.
            videoAd.destroy(getContext());
            videoAd = null;
        }
    }

    @Override
    protected boolean showView() {
        // False tells the caller that no video was played because none was loaded.
        if (videoAd != null && videoAd.isLoaded()) {
            videoAd.show();
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        // Fixed type value of this agent.
        return 3;
    }
}
