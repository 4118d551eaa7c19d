// Stand-in for the Google Mobile Ads SDK (not available here): only the members this app uses.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions here, unlike the real smart banner size.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
