// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad request with no
// options.
package com.google.android.gms.ads;

/**
 * A request for one ad, made with its Builder.
 */
public class AdRequest {
    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
