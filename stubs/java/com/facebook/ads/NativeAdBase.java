// Stand-in for the Facebook Audience Network SDK, which is not served here: the texts a native
// ad row shows.
package com.facebook.ads;

/**
 * The texts of a native ad, filled in by the subclass.
 */
public abstract class NativeAdBase {
    /**
     * Which media the manager should cache while loading; the placeholder ads have none.
     */
    public enum MediaCacheFlag { NONE, ALL }

    protected String advertiserName;
    protected String adBodyText;
    protected String adCallToAction;

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }
}
