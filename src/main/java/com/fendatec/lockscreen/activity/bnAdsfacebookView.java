/*
 * Banner view that inflates its own layout, puts an Audience Network banner into the container and
 * lets the user hide it with a close button. Setup happens in initView, which the attribute
 * constructors call; the close button is enabled once the banner either loads or fails.
 */
package com.fendatec.lockscreen.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.fendatec.lockscreen.iphone12.R;

public class bnAdsfacebookView extends RelativeLayout {

    private Context mContextview;
    private View view_fbads_banner;
    private LayoutInflater mInflaterview;
    Button bn_ads_facebook_closeads;

    LinearLayout bn_ads_facebook_container;
    /**
     * Unlike the attribute constructors, this one does not call initView, so a view built in code
     * shows nothing until initView is called.
     */
    public bnAdsfacebookView(Context context) {
        super(context);
        mContextview =context;
        mInflaterview=LayoutInflater.from(context);
    }

    public bnAdsfacebookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContextview =context;
        mInflaterview=LayoutInflater.from(context);
        initView();
    }

    public bnAdsfacebookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContextview =context;
        mInflaterview=LayoutInflater.from(context);
        initView();
    }

    public void initView() {
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the returned view is this view itself.
        view_fbads_banner =mInflaterview.inflate(R.layout.view_ads_bannerfb, this,true);
        bn_ads_facebook_container =(LinearLayout) view_fbads_banner.findViewById(R.id.bn_ads_facebook_container);
        bn_ads_facebook_closeads =(Button) view_fbads_banner.findViewById(R.id.bn_ads_facebook_closeads);
        // Hiding both the container and the button removes the banner and its close control; the
        // view itself stays in the layout.
        bn_ads_facebook_closeads.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bn_ads_facebook_container.setVisibility(View.GONE);
                bn_ads_facebook_closeads.setVisibility(View.GONE);
            }
        });



        AudienceNetworkAds.initialize(mContextview);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Banner with a 50 dp height, added to the container before loading so it can appear as
        // soon as it loads.
        AdView adView = new AdView(mContextview, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bn_ads_facebook_container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load still enables the close button, so the banner area can be
                // dismissed either way.
                bn_ads_facebook_closeads.setEnabled(true);
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                bn_ads_facebook_closeads.setEnabled(true);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading starts after the listener is set, so load and error results reach it.
        adView.loadAd();

    }
}
