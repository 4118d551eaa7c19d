/*
 * Singleton that registers ad id groups and caches one ad per group name. init must run first,
 * because loadAds uses the stored context. loadAds then creates and starts each missing ad, and
 * getAd hands out the cached one.
 */
package com.prisario.adv;

import android.content.Context;

import com.lb.library.DebugConfig;
import com.prisario.adv.agent.BaseAd;
import com.prisario.adv.request.IdGroupRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the configured id groups and keeps one loading ad per group name.
 */
public final class AdManager {
    private static final AdManager instance = new AdManager();
    /**
     * Keyed by group name; entries are never removed here.
     */
    private final Map<String, BaseAd> ads = new HashMap<>();
    private Context context;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Context context, AdConfig config) {
        this.context = context;
        // init must be called before loadAds, or BaseAd.create receives a null context.
        IdGroupRegistry.setIdGroups(config.getIdGroups());
    }

    /**
     * Creates and starts loading the ad of each named group. Names without a usable group are
     * skipped; a group that already has an ad is not loaded again.
     */
    public void loadAds(String... names) {
        for (String name : names) {
            // A failed create stores nothing, so a later call tries that name again.
            if (ads.get(name) == null) {
                BaseAd ad = BaseAd.create(context, name);
                if (ad != null) {
                    ads.put(name, ad);
                    ad.load();
                }
            }
        }
    }

    public BaseAd getAd(String name) {
        // Null for a name that was never loaded or whose create failed.
        return ads.get(name);
    }

    public void enableDebugMode() {
        DebugConfig.enabled = true;
    }
}
