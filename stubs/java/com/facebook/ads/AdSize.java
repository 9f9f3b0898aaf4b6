// Stand-in for the Facebook Audience Network SDK, which is not served here: a banner height.
package com.facebook.ads;

/**
 * The height of a banner, in dp.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
