// Stand-in for the Facebook Audience Network SDK (not available here): only the members this app uses.
package com.facebook.ads;

public class AdError {
    /**
     * Carries no error code or message here; the real NO_FILL has both.
     */
    public static final AdError NO_FILL = new AdError();
}
