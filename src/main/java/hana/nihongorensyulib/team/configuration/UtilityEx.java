/*
 * Provides two helpers: a density scale factor for the device's screen, and image loading through
 * AQuery that resizes each image to fit a maximum width.
 */
package hana.nihongorensyulib.team.configuration;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.platform.enumtype.DensityDpi;
import com.platform.utility.Utility;

public class UtilityEx {
    /**
     * Returns a factor that grows with screen density, from 1.07 for LDPI to 1.4 for XXXHDPI; any
     * other density gives 1.
     */
    public static float getResolutionPhoneArea(Context context) {
        DensityDpi density = Utility.getDPI(context);

        if (density == DensityDpi.LDPI)
            return 1.07f;
        else if (density == DensityDpi.MDPI)
            return 1.11f;
        else if (density == DensityDpi.HDPI)
            return 1.15f;
        else if (density == DensityDpi.XHDPI)
            return 1.19f;
        else if (density == DensityDpi.XXHDPI)
            return 1.3f;
        else if (density == DensityDpi.XXXHDPI)
            return 1.4f;
        else
            return 1;
    }

    public static void loadImage(Context mContext, ImageView mImageView, String imageUrl, final int maxWidth, final boolean isLandscape) {
        AQuery aq = new AQuery(mContext);
        aq.id(mImageView).image(imageUrl, true, true, 0, 0, new BitmapAjaxCallback() {

            @Override
            public void callback(String url, ImageView iv, Bitmap bm,
                                 AjaxStatus status) {
                // A failed load hides the ImageView entirely.
                if (bm == null) {
                    iv.setVisibility(View.GONE);
                } else {

                    float expectedWidth = maxWidth;
                    // Bitmaps narrower than 400 pixels only take 75 percent of maxWidth, or 65
                    // percent in landscape. With maxWidth 1000, a 300x200 image becomes 750x500 in
                    // portrait, since the ratio is 2.5. Wider bitmaps are scaled to exactly
                    // maxWidth.
                    if (bm.getWidth() < 400) {
                        expectedWidth = isLandscape ? maxWidth * 0.65f : maxWidth * .75f;
                    }
                    float ratio = expectedWidth / bm.getWidth();
                    int height = (int) (bm.getHeight() * ratio);
                    int width = (int) (bm.getWidth() * ratio);
                    // The false argument turns off bitmap filtering while scaling.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, width,
                            height, false);
                    iv.setImageBitmap(scaledBitmap);
                }
            }

        });

    }
}
