// Stand-in for the Google Mobile Ads SDK, which is not served here: a banner that shows a plain
// 50 dp "Ad" placeholder when an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view, usable from layouts; loadAd fills it with a placeholder.
 */
public class AdView extends FrameLayout {
    private static final int BANNER_HEIGHT_DP = 50;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a TextView "Ad" on a solid colour, 50 dp high.
     */
    public void loadAd(AdRequest request) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0x1A, 0x73, 0xE8));
        text.setGravity(Gravity.CENTER);
        int height = (int) (BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * The placeholder has nothing running, so there is nothing to pause.
     */
    public void pause() {
        // Nothing to pause in a static placeholder.
    }

    /**
     * The placeholder has nothing running, so there is nothing to resume.
     */
    public void resume() {
        // Nothing to resume in a static placeholder.
    }

    public void destroy() {
        removeAllViews();
    }
}
