// Stand-in for the Google Mobile Ads SDK, which is not served here: the placeholder ads need no
// set-up.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the SDK.
 */
public class MobileAds {
    private MobileAds() {
    }

    /**
     * Starts the SDK for appId. The placeholder ads need nothing set up, so there is nothing to do.
     */
    public static void initialize(Context context, String appId) {
        // Nothing to set up for placeholder ads.
    }
}
