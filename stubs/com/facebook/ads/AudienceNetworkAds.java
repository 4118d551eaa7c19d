// Stand-in for the Facebook Audience Network SDK (not available here): only the members this app uses.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Empty here, while the real call starts the SDK's initialization.
     */
    public static void initialize(Context context) {
    }
}
