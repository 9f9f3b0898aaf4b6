// Stand-in for the Facebook Audience Network SDK, which is not served here: the placeholder ads
// need no set-up.
package com.facebook.ads;

import android.content.Context;

/**
 * Entry point of the SDK.
 */
public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Starts the SDK. The placeholder ads need nothing set up, so there is nothing to do.
     */
    public static void initialize(Context context) {
        // Nothing to set up for placeholder ads.
    }
}
