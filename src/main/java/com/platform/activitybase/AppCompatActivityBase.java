package com.platform.activitybase;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.platform.utility.Constant;
import com.utility.androidplatform.R;

/**
 * Base of the app's AppCompat screens: the action bar's back arrow, native ads handed out to the
 * lists, and an interstitial ad.
 */
public class AppCompatActivityBase extends AppCompatActivity implements NativeAdsManager.Listener {
    /**
     * Set by subclasses that request native ads; nextNativeAd reads from it.
     */
    public NativeAdsManager listNativeAdsManager;
    private InterstitialAd interstitialAd;

    /**
     * Shows the home-as-up arrow; pressing it goes back.
     */
    public void enableBackArrow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The next loaded native ad, or null when none has been loaded.
     */
    public NativeAd nextNativeAd() {
        return nextAd(listNativeAdsManager);
    }

    /**
     * Fills a view inflated from native_ad_layout with the ad's texts.
     */
    public void inflateAd(NativeAd nativeAd, View adView) {
        bindAd(nativeAd, adView);
    }

    static NativeAd nextAd(NativeAdsManager manager) {
        if (manager == null || !manager.isLoaded()) {
            return null;
        }
        return manager.nextNativeAd();
    }

    static void bindAd(NativeAd nativeAd, View adView) {
        ((TextView) adView.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) adView.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
    }

    /**
     * The screen itself shows no native ads; its lists take them through nextNativeAd once loaded.
     */
    @Override
    public void onAdsLoaded() {
    }

    @Override
    public void onAdError(AdError adError) {
        Log.w(Constant.WARNING_TAG, "Native ads failed: " + adError.getErrorMessage());
    }

    /**
     * Creates the interstitial ad for unitId and starts loading it.
     */
    public void loadInterstitialAds(String unitId) {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial ad when it has loaded, then loads the next one.
     */
    public void showInterstitialAds() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
