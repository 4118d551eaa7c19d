// Stand-in for the Facebook Audience Network SDK (not available here): used only as a type.
package com.facebook.ads;

/**
 * Declares no members here, while the real Ad interface declares methods such as loadAd and
 * destroy.
 */
public interface Ad {
}
