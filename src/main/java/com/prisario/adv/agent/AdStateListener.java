/*
 * Callback contract for an ad's load, use, open and close events.
 */
package com.prisario.adv.agent;

/**
 * State events of a BaseAd. A listener added late gets the current state replayed.
 */
public interface AdStateListener {
    void onAdLoaded(boolean succeed);

    void onAdUsed();

    void onAdOpened();

    void onAdClosed();
}
