package com.platform.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.platform.enumtype.DensityDpi;
import com.platform.models.DensityMetrics;
import com.squareup.picasso.Picasso;
import com.utility.androidplatform.R;

import java.util.Locale;

/**
 * Static helpers shared by the screens: network, display, package, text and image utilities.
 */
public class Utility {

    /**
     * True when the active network is connected.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Width and height of the display in pixels.
     */
    public static DensityMetrics getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DensityMetrics metrics = new DensityMetrics();
        metrics.setWidth(dm.widthPixels);
        metrics.setHeight(dm.heightPixels);
        return metrics;
    }

    /**
     * Density bucket of the screen; a density between two buckets counts as the higher one.
     */
    public static DensityDpi getDPI(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) return DensityDpi.LDPI;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return DensityDpi.MDPI;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return DensityDpi.HDPI;
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return DensityDpi.XHDPI;
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return DensityDpi.XXHDPI;
        if (dpi <= DisplayMetrics.DENSITY_XXXHIGH) return DensityDpi.XXXHDPI;
        return DensityDpi.OTHER;
    }

    /**
     * The app's versionName, or "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            printStackTrace(e);
            return "";
        }
    }

    /**
     * True when a package of that name is installed.
     */
    public static boolean isPackageExisted(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the image at url into imageView, scaled to maxWidth with its aspect ratio kept. An empty
     * url clears the view.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int maxWidth) {
        if (!isNotNullOrEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Picasso.get().load(url).resize(maxWidth, 0).into(imageView);
    }

    /**
     * Parses HTML into styled text; null gives empty text.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void setTextAppearance(TextView textView, Context context, int styleRes) {
        TextViewCompat.setTextAppearance(textView, styleRes);
    }

    public static void setMediumAppearance(Context context, TextView textView) {
        setTextAppearance(textView, context, android.R.style.TextAppearance_Medium);
    }

    /**
     * True when src contains what, ignoring case; false when either is null.
     */
    public static boolean containIgnoreCase(String src, String what) {
        if (src == null || what == null) {
            return false;
        }
        return src.toLowerCase(Locale.ROOT).contains(what.toLowerCase(Locale.ROOT));
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Formats milliseconds as "m:ss", e.g. 65000 gives "1:05".
     */
    public static String convertDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Logs the exception with its stack trace.
     */
    public static void printStackTrace(Exception e) {
        Log.e(Constant.ERROR_TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * A message for the user describing the exception.
     */
    public static String getDefaultErrorMessage(Context context, Exception e) {
        String detail = isNotNullOrEmpty(e.getMessage()) ? e.getMessage() : e.getClass().getSimpleName();
        return context.getString(R.string.platform_default_error_message, detail);
    }
}
