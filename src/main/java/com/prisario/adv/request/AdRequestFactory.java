/*
 * Builds ad requests with no extra settings, and stamps in a shared static array the
 * elapsed-realtime moment each ad type was opened.
 */
package com.prisario.adv.request;

import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the SDK requests and records when an ad of each type (1 to 4) was last opened.
 */
public final class AdRequestFactory {
    static final long[] lastOpenedTime = new long[5];

    private AdRequestFactory() {
    }

    public static AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    public static void onAdOpened(int type) {
        // type indexes the five-slot array directly, so a value outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        lastOpenedTime[type] = SystemClock.elapsedRealtime();
    }
}
