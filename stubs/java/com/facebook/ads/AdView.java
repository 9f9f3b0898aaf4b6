// Stand-in for the Facebook Audience Network SDK, which is not served here: a banner that shows a
// plain "Ad" placeholder of the requested height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view; loadAd fills it with a placeholder.
 */
public class AdView extends FrameLayout {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        // A banner spans its container's width, as the real one does.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows a TextView "Ad" on a solid colour, as high as the AdSize in dp.
     */
    public void loadAd() {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
        text.setGravity(Gravity.CENTER);
        int height = (int) (adSize.getHeight() * getResources().getDisplayMetrics().density);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void destroy() {
        removeAllViews();
    }
}
