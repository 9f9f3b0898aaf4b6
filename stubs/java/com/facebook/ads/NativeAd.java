// Stand-in for the Facebook Audience Network SDK, which is not served here: a placeholder native
// ad whose advertiser name is numbered so that ads can be told apart.
package com.facebook.ads;

import android.content.Context;

/**
 * A placeholder native ad: "Sample ad N", a short body text and the call to action "Open".
 */
public class NativeAd extends NativeAdBase {
    private static int count;

    public NativeAd(Context context, String placementId) {
        synchronized (NativeAd.class) {
            count++;
            advertiserName = "Sample ad " + count;
        }
        adBodyText = "A placeholder ad shown in place of a real one.";
        adCallToAction = "Open";
    }
}
