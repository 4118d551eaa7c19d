/*
 * Supplies the fixed list of ad id groups that AdManager.init registers.
 */
package com.prisario.adv;

import com.prisario.adv.request.AdmobIdGroup;

import java.util.Arrays;
import java.util.List;

/**
 * The app's ad id groups. The unit ids are Google's public test units.
 */
public class AdConfig {
    public List<AdmobIdGroup> getIdGroups() {
        // Arrays.asList gives a fixed-size list. The two interstitial groups share one unit id and
        // differ only by name.
        return Arrays.asList(
                new AdmobIdGroup("ADMOB_BANNER", 1, "ca-app-pub-3940256099942544/6300978111"),
                new AdmobIdGroup("ADMOB_INTERSTITIAL_FEATURES", 2, "ca-app-pub-3940256099942544/1033173712"),
                new AdmobIdGroup("ADMOB_INTERSTITIAL_EXIT", 2, "ca-app-pub-3940256099942544/1033173712"));
    }
}
