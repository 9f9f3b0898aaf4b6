/*
 * Activity base that wires ads into a screen. It starts a load of 5 native ads on create and
 * offers AdMob banner setup through mAdView. It also places a Facebook banner into the
 * adViewContainer view and forwards pause, resume and destroy to the AdMob view. When the Facebook
 * app package is installed, the Facebook container starts hidden and timerTask toggles it on
 * handler every DELAY_ADMOD ms. onDestroy removes that callback and destroys both banners.
 */
package hana.nihongorensyulib.team;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.platform.activitybase.AppCompatActivityBase;
import com.platform.utility.Constant;
import com.platform.utility.Utility;

public class CompactActivityBase extends AppCompatActivityBase {
    /**
     * Not assigned here. A subclass must set it before initializeAdmob, or no AdMob ad is
     * requested.
     */
    public com.google.android.gms.ads.AdView mAdView;
    public com.facebook.ads.AdView adView;
    public Handler handler = new Handler();
    /**
     * Read by timerTask, where true makes the next run show the container. Each run flips it.
     */
    private boolean isAdmobLoaded;
    private RelativeLayout adViewContainer;
    /**
     * Alternates the Facebook banner container between shown and hidden. Each run reschedules
     * itself, so it keeps repeating every DELAY_ADMOD ms until onDestroy.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            try {
                if(isAdmobLoaded) {
                    adViewContainer.setVisibility(View.VISIBLE);
                } else {
                    adViewContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Utility.printStackTrace(e);
            }
            // Example trace: initializeFacebookAds sets the flag true and hides the container. At
            // 30 s the run shows the container and sets false. At 60 s it hides the container and
            // sets true again.
            isAdmobLoaded = !isAdmobLoaded;
            handler.postDelayed(this, Constant.DELAY_ADMOD);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listNativeAdsManager and the listener role come from AppCompatActivityBase. Passing this
        // as listener requires this activity to implement the NativeAdsManager listener.
        listNativeAdsManager = new NativeAdsManager(this, getString(R.string.placement_id_native), 5);
        listNativeAdsManager.setListener(this);
        listNativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    public void setWidthPercent(NavigationView navigationView) {
        // Drawer width is 65% of the screen width. A 1080 px wide screen gives (int) 702.0 = 702
        // px. The cast below needs the view to sit in a DrawerLayout.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.65F);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        layoutParams.width = width;
        navigationView.setLayoutParams(layoutParams);
    }

    public void setVisibleAdmobFrg(boolean isVisible) {
    }

    public void initializeAdmob() {
        // MobileAds is initialized even when mAdView is null and no ad request follows.
        MobileAds.initialize(this, getResources().getString(R.string.app_id_admob));
        if (mAdView == null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void initializeFacebookAds() {
        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // A layout without adViewContainer returns here and leaves adView null, which onDestroy
        // allows for.
        if (adViewContainer == null) {
            Log.d("initializeFacebookAds", "initializeFacebookAds: NULL");
            return;
        }
        adView = new AdView(this, getResources().getString(R.string.placement_id), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adViewContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        // The rotation starts only when this package is installed. Otherwise the banner stays
        // visible and no callback is posted.
        if (Utility.isPackageExisted(this, "com.facebook.katana")) {
            isAdmobLoaded = true;
            adViewContainer.setVisibility(View.GONE);
            handler.postDelayed(timerTask, Constant.DELAY_ADMOD);
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner rotation ends with the screen.
        handler.removeCallbacks(timerTask);
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
