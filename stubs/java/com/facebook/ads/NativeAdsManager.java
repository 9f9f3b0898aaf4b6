// Stand-in for the Facebook Audience Network SDK, which is not served here: it builds the
// requested number of placeholder native ads and reports them loaded on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a batch of native ads and hands them out in turn.
 */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private boolean loaded;
    private int nextIndex;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Builds the placeholder ads, then tells the listener on the main looper that they are loaded.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag flag) {
        final List<NativeAd> batch = new ArrayList<>();
        for (int i = 0; i < numAdsRequested; i++) {
            batch.add(new NativeAd(context, placementId));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ads.clear();
                ads.addAll(batch);
                nextIndex = 0;
                loaded = true;
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /**
     * Returns null before the ads are loaded, else the loaded ads in turn, starting over after the
     * last one.
     */
    public NativeAd nextNativeAd() {
        if (!loaded || ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(nextIndex);
        nextIndex = (nextIndex + 1) % ads.size();
        return ad;
    }

    /**
     * Told when a batch of ads is loaded or failed.
     */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
