/*
 * Fragment base holding an optional AdMob banner, a swipe refresh container and an active item
 * index for subclasses. onCreateView starts loading 5 native ads, with this fragment as listener,
 * before deferring to AppFragmentBase. initializeAdmob looks up the banner, which is then paused,
 * resumed and destroyed along with the fragment.
 */
package hana.nihongorensyulib.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.platform.activitybase.AppFragmentBase;

public class FragmentBase extends AppFragmentBase {
    public AdView mAdView;
    public SwipeRefreshLayout swipeContainer;
    /**
     * JlptFragment sets this to -1 when it loads as the selected fragment.
     */
    public int activeItemIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listNativeAdsManager = new NativeAdsManager(getContext(), getString(R.string.placement_id_native), 5);
        listNativeAdsManager.setListener(this);
        listNativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void initializeAdmob(View v) {
        // A layout without ad_view leaves mAdView null, and every later call on it is skipped.
        mAdView = v.findViewById(R.id.ad_view);
        if (mAdView == null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void setVisibleAdmob(boolean isVisible) {
        if (mAdView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden banner takes no space.
        mAdView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setColorSwipeRefresh() {
        if (swipeContainer != null) {
            // Does nothing until a subclass has assigned swipeContainer.
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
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
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    public void setAdmobWrapper() {
    }
}
