/*
 * Splash screen that decides on each launch whether to show an interstitial before opening the
 * main lock screen. Times are seconds since midnight; the last show time and the minimum gap live
 * in the os11splashlocklastTime preferences, are read again before each decision and are written
 * by doSaveLastTime. checkCTApp waits about 3.3 s, skips ads when the gap has not passed,
 * otherwise waits about 3.2 s more and shows the Audience Network ad or, after that ad failed, the
 * AdMob one. Navigation goes through nextActivity, which opens the main screen once and finishes
 * the splash later.
 */
package com.fendatec.lockscreen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.fendatec.lockscreen.iphone12.R;

import java.util.Calendar;

public class SplashockScreenOS12Activity extends Activity {

    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Set by the first nextActivity call so later ad callbacks or timers cannot open the main
     * screen a second time.
     */
    private boolean checkintent = false;
    private String checkLocal = "";
    private String data = "";
    /**
     * Consulted only when data is not empty, where false skips ads; also persisted by
     * doSaveLastTime.
     */
    private Boolean checkShowAds = true;
    String urlData = "http://ip-api.com/json/";
    /**
     * Minimum gap in seconds between shows; overwritten from preferences before every check and
     * raised when an ad is clicked.
     */
    private  long os11splashlockAdslimitTime = 60;
    private final String TAG = "os11splashlock";
    /**
     * Seconds since midnight of the last shown interstitial; checkCTApp replaces this start value
     * with the stored one before any comparison.
     */
    private  long os11splashlockfbltsInterstitial = -999000;
    /**
     * Runs the splash delays; onDestroy drops what is still pending, with the loading dialogs.
     */
    private final Handler handler = new Handler();
    private ProgressDialog dialogLoadingSplash;
    private ProgressDialog dialogLoadingAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The Audience Network ad starts loading here, before checkCTApp, so it can load during
        // the splash delays.
        interstitialAd = newInterstitialAd();
        checkCTApp();
    }

    /**
     * Builds the Audience Network interstitial, wires its callbacks to navigation, fallback and
     * click handling, and starts loading it.
     */
    private InterstitialAd newInterstitialAd(){
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        this.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the shown ad is what moves on to the main screen.
                nextActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the AdMob interstitial
                mInterstitialAd = newInterstitialAdgg();
                // mInterstitialAd must be assigned before loadInterstitial, which loads into it;
                // once non-null it also steers the later choice to showInterstitialgg.
                loadInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

                // A click sets the gap to 190 s and saves it, so later launches wait longer;
                // checkCTApp then needs 250 s since the last show.
                os11splashlockAdslimitTime =  190;
                doSaveLastTime();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Loading is asynchronous; isAdLoaded in showInterstitial reports whether it has finished.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        return  interstitialAd;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message of this handler, including the
        // delayed finish.
        handler.removeCallbacksAndMessages(null);
        if (dialogLoadingSplash != null) {
            dialogLoadingSplash.dismiss();
        }
        if (dialogLoadingAds != null) {
            dialogLoadingAds.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Decision for the Audience Network path: within the gap it navigates at once; otherwise it
     * shows a loaded ad after recording the show time, so the next gap counts from this show. Here
     * a missing stored gap defaults to 90 s, not 0.
     */
    private void showInterstitial(){

        long currentTime = getCurrentTime();

        SharedPreferences sharedPreferences = getSharedPreferences("os11splashlocklastTime", MODE_PRIVATE);
        if (sharedPreferences != null) {
            os11splashlockfbltsInterstitial = sharedPreferences.getLong("os11splashlockfbltsInterstitialApp", 0);
            os11splashlockAdslimitTime = sharedPreferences.getLong("fbltshow",90);
        }

        // E.g. last show 36000 (10:00:00), gap 90, now 36050: 50 < 90, so no ad is shown.
        if((currentTime - os11splashlockfbltsInterstitial) < os11splashlockAdslimitTime  ){
            nextActivity();
        }
        else{

            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                // The time is saved before show, so it is recorded even if the ad is never closed.
                os11splashlockfbltsInterstitial = currentTime;
                doSaveLastTime();

                interstitialAd.show();
            }
            else {
                // Without a loaded ad, this path navigates only when no AdMob fallback exists.
                if(mInterstitialAd==null) {
                    nextActivity();
                }

            }
        }
    }

    /**
     * Only the first call opens the main screen; the splash stays 2688 ms longer before finishing,
     * and onDestroy cancels that finish if the activity dies first.
     */
    private  void nextActivity(){

        if(!checkintent) {
            Intent i = new Intent(this, MainLockScreenOS12Activity.class);
            startActivity(i);
            checkintent = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2688);
        }
    }


    /**
     * Persists the last show time, the gap and checkShowAds together; apply writes to disk
     * asynchronously.
     */
    public void doSaveLastTime(){
        SharedPreferences sharedPreferences = getSharedPreferences("os11splashlocklastTime",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong("os11splashlockfbltsInterstitialApp", os11splashlockfbltsInterstitial);
        editor.putLong("fbltshow",os11splashlockAdslimitTime);
        editor.putBoolean("checkShowAds",checkShowAds);
        editor.apply();
    }
    // Seconds elapsed since midnight
    private long getCurrentTime() {
        Calendar c = Calendar.getInstance();
        // E.g. 14:05:30 gives 14*3600 + 5*60 + 30 = 50730; values run from 0 to 86399 and restart
        // at midnight.
        long t = (long) ((c.get(Calendar.HOUR_OF_DAY) * 3600)
                + (c.get(Calendar.MINUTE) * 60) + (c.get(Calendar.SECOND)));
        return t;
    }
    /**
     * Builds the AdMob fallback; closing it navigates on, and each click adds 90 s to the gap and
     * saves it. It is not loaded here; loadInterstitial does that.
     */
    private com.google.android.gms.ads.InterstitialAd newInterstitialAdgg(){


        com.google.android.gms.ads.InterstitialAd interstitialAdgg = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAdgg.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAdgg.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                nextActivity();
            }

            @Override
            public void onAdClicked() {
                os11splashlockAdslimitTime =   os11splashlockAdslimitTime + 90;
                doSaveLastTime();
            }
        });
        return  interstitialAdgg;
    }
    /**
     * AdMob counterpart of showInterstitial, with the stored gap defaulting to 0 and 60 s added to
     * it, matching checkCTApp's threshold.
     */
    private void showInterstitialgg(){

        long currentTime = getCurrentTime();
        long timeplus = 60;
        SharedPreferences sharedPreferences = getSharedPreferences("os11splashlocklastTime", MODE_PRIVATE);
        if (sharedPreferences != null) {
            os11splashlockfbltsInterstitial = sharedPreferences.getLong("os11splashlockfbltsInterstitialApp", 0);
            os11splashlockAdslimitTime = sharedPreferences.getLong("fbltshow",0);
        }



        // E.g. gap 90, last show 36000, now 36100: 100 < 150, so the ad is skipped.
        if((currentTime - os11splashlockfbltsInterstitial) < os11splashlockAdslimitTime + timeplus ){
            nextActivity();
        }
        else{

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                os11splashlockfbltsInterstitial = currentTime;
                doSaveLastTime();
                // Unlike the Audience Network path, an unloaded ad here always moves on.
                mInterstitialAd.show();
            }
            else {
                nextActivity();
            }
        }
    }
    /**
     * Needs mInterstitialAd to be set; it is called only right after newInterstitialAdgg.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Entry point of the splash timing, run once from onCreate. currentTime is taken now and
     * reused in both delayed runnables, so their checks compare against the launch moment, not the
     * moment they fire.
     */
    private void checkCTApp(){
        long currentTime = getCurrentTime();
        SharedPreferences prf =  getSharedPreferences("os11splashlocklastTime", MODE_PRIVATE);
        if (prf != null) {
            os11splashlockfbltsInterstitial = prf.getLong("os11splashlockfbltsInterstitialApp", 0);
            os11splashlockAdslimitTime  = prf.getLong("fbltshow", 0);
        }

        // The stored time lies ahead of now (day changed), so reset it
        if( currentTime - os11splashlockfbltsInterstitial < 0 ) {
            // E.g. last show 80000 (22:13:20), relaunch at 3600 (01:00:00): the difference is
            // negative, so the time becomes 3600 and the gap check below then skips the ad.
            os11splashlockfbltsInterstitial = currentTime;
            doSaveLastTime();
        }

        dialogLoadingSplash = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Threshold is the gap plus 60 s; e.g. gap 0 and last show 3600 means ads wait
                // until 3660.
                if( (currentTime - os11splashlockfbltsInterstitial) < os11splashlockAdslimitTime + 60  ) {
                    nextActivity();
                }
                else {
                    dialogLoadingAds = ProgressDialog.show(SplashockScreenOS12Activity.this, "", "Loading...", true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // When data is empty checkShowAds is not consulted; whether the AdMob
                            // object exists, set by the Audience Network error callback, picks the
                            // path.
                            if (data.equals("")) {
                                if (mInterstitialAd != null) {
                                    showInterstitialgg();
                                } else {
                                    showInterstitial();
                                }
                            } else {
                                if (checkShowAds) {
                                    if (mInterstitialAd != null) {
                                        showInterstitialgg();
                                    } else {
                                        showInterstitial();
                                    }
                                } else {
                                    nextActivity();
                                }
                            }
                            dialogLoadingAds.dismiss();
                        }
                    }, 3234);
                }
                // The splash dialog is dismissed only after the ads dialog has been shown, so a
                // loading indicator stays on screen throughout.
                dialogLoadingSplash.dismiss();
            }
        }, 3333);


    }
}
