package com.platform.activitybase;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.platform.utility.Constant;

/**
 * Base of the app's list fragments: native ads for their lists.
 */
public class AppFragmentBase extends Fragment implements NativeAdsManager.Listener {
    /**
     * Set by subclasses that request native ads; nextNativeAd reads from it.
     */
    public NativeAdsManager listNativeAdsManager;
    /**
     * Number of list rows between the first native ad rows.
     */
    public int atRowStep = 14;

    /**
     * The next loaded native ad, or null when none has been loaded.
     */
    public NativeAd nextNativeAd() {
        return AppCompatActivityBase.nextAd(listNativeAdsManager);
    }

    /**
     * Fills a view inflated from native_ad_layout with the ad's texts.
     */
    public void inflateAd(NativeAd nativeAd, View adView) {
        AppCompatActivityBase.bindAd(nativeAd, adView);
    }

    /**
     * Called with the first ad once the ads have loaded; subclasses place it in their list.
     */
    public void addNativeAd(NativeAd nativeAd) {
    }

    @Override
    public void onAdsLoaded() {
        addNativeAd(nextNativeAd());
    }

    @Override
    public void onAdError(AdError adError) {
        Log.w(Constant.WARNING_TAG, "Native ads failed: " + adError.getErrorMessage());
    }
}
