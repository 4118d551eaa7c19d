// Stand-in for the Facebook Audience Network SDK (not available here): only the members this app uses.
package com.facebook.ads;

public final class AdSize {
    /**
     * Holds no width or height here, unlike the real size, which is 50 high.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
