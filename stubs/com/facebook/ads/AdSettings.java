// Stand-in for the Facebook Audience Network SDK (not available here): only the members this app uses.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Does nothing here, while the real method marks that device to get test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
