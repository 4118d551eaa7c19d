// Stand-in for the Google Mobile Ads SDK (not available here): only the members this app uses.
package com.google.android.gms.ads.reward;

/**
 * No members here; the real item gives getType and getAmount.
 */
public interface RewardItem {
}
