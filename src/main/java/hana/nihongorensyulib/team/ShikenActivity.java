/*
 * Hosts the test screen: a ViewPager of tabbed pages, a toolbar showing good and bad scores, and
 * interstitial-ad counters kept in static fields. Pages report scores through updateMojiGoiScore
 * and play state through playPauseCallback, which the activity forwards to the page on screen.
 * Media playback is stopped through CommonEx on pause and again on destroy. The score views exist
 * only after onCreateOptionsMenu has run.
 */
package hana.nihongorensyulib.team;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.platform.library.PagerSlidingTabStrip;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.adapter.ShikenPagerAdapter;
import hana.nihongorensyulib.team.configuration.CommonEx;
import hana.nihongorensyulib.team.interfaces.OnCallbackFragment;
import hana.nihongorensyulib.team.interfaces.OnMediaPlayerCallback;
import hana.nihongorensyulib.team.interfaces.OnPlayListener;

import java.util.List;

public class ShikenActivity extends CompactActivityBase implements OnCallbackFragment, OnMediaPlayerCallback {
    /**
     * These fields are static, so the counters persist across instances of this activity in the
     * process; homeAds and maxAds are 0 unless assigned.
     */
    public static int homeAds = 0,maxAds;static int countHomeAds=0, countAds=0;
    private TextView tvGoodScore, tvBadScore;
    private ImageView ivGood, ivBad;
    private Menu menu;
    private Animation animZoomIn;

    public PagerSlidingTabStrip tabs;
    public ViewPager pager;

    public ShikenPagerAdapter mainPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewLayout();

        initializeFacebookAds();
        loadInterstitialAds(getString(R.string.interstitialI_unit_id));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        String[] tabNames = getResources().getStringArray(R.array.shiken_pager_title);
        // Keeps every tab's page alive off screen, one per title in shiken_pager_title, so pages
        // are not recreated while swiping.
        pager.setOffscreenPageLimit(tabNames.length);

        // Converts 4 dp to pixels for the current density, e.g. 8 px at a density of 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        initializePagerAdapter();
        // The scroll offset is 40% of screen width, e.g. 432 px on a 1080 px screen.
        tabs.setScrollOffset((int) (0.4 * Utility.getResolution(this).getWidth()));
        pager.setAdapter(mainPagerAdapter);
        tabs.setViewPager(pager);

        enableBackArrow();
        animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);

        String programUrl = getIntent().getStringExtra("DETAIL_PROGRAM_URL");
        // The title is replaced only when a non-empty DETAIL_PROGRAM_URL extra was passed.
        if (Utility.isNotNullOrEmpty(programUrl)) {
            this.getSupportActionBar().setTitle(programUrl);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        countHomeAds++;
        // With homeAds at 2, the third back press shows an ad and resets the count; a homeAds of 0
        // or less never shows one here.
        if (countHomeAds > ShikenActivity.homeAds && ShikenActivity.homeAds > 0){
            countHomeAds =0;
            showInterstitialAds();
        }
    }

    public static boolean isReadyAds(){
        // The pre-increment counts this call. With maxAds 3, calls return false, false, true and
        // then start over. With maxAds 0 or less, every call returns true.
        if (++countAds >= maxAds) {
            countAds = 0;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showInterstitialAds(){
        super.showInterstitialAds();
    }

    protected void setViewLayout(){
        setContentView(R.layout.shiken_activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes false here, while onDestroy passes true.
        CommonEx.getINSTANCE().fireOnStopMediaPlayers(false);
    }
    /**
     * Initialize adapter of ViewPager
     */
    protected void initializePagerAdapter(){
        mainPagerAdapter = new ShikenPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.tvGoodScore = this.createTextViewScore(false);

        this.tvBadScore = createTextViewScore(true);

        ivGood = new ImageView(this);
        ivGood.setImageResource(R.drawable.ic_thumb_up_white_24dp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 0, 0);

        ivBad = new ImageView(this);
        ivBad.setImageResource(R.drawable.ic_thumb_down_white_24dp);

        this.tvGoodScore.setPadding(0, 0, 20, 0);

        TextView moji = new TextView(this);
        moji.setText("       ");
        // The blank-text item adds space before the thumb icon; items 100 to 103 place icon and
        // count pairs in orders 1 to 4.
        menu.add(Menu.NONE, 99, 1, "").setActionView(moji).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 100, 1, "").setActionView(ivGood).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 101, 2, "").setActionView(tvGoodScore).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 102, 3, "").setActionView(ivBad).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 103, 4, "").setActionView(tvBadScore).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            CommonEx.getINSTANCE().fireOnStopMediaPlayers(true);
        } catch (Exception e){
            Log.e("ERROR", e.getMessage() + ":" + e.toString());
        }
    }

    private TextView createTextViewScore(boolean isPaddingRight) {
        TextView moji = new TextView(this);
        moji.setText("4/32");
        // The bad score, last in the toolbar, gets 10 px right padding; the good score gets 5 px.
        if (isPaddingRight)
            moji.setPadding(5, 0, 10, 0);
        else
            moji.setPadding(5, 0, 5, 0);
        moji.setTypeface(null, Typeface.BOLD);

        Utility.setMediumAppearance(this, moji);
        moji.setTextColor(Color.WHITE);

        return moji;
    }

    @Override
    public void updateMojiGoiScore(int total, int good, int bad, int type) {
        // Type 1 pulses the thumb-up icon and type 2 the thumb-down icon; any other type only
        // updates the text. For example, total 32, good 4 and bad 1 show " 4/32" and "1".
        if (type == 1) {
            ivGood.startAnimation(animZoomIn);
        } else if (type == 2) {
            ivBad.startAnimation(animZoomIn);
        }

        tvGoodScore.setText(" " + good + "/" + total);
        tvBadScore.setText("" + bad);
    }

    @Override
    public void playPauseCallback(boolean isPlaying) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Assumes the fragment manager's list order matches pager positions; if the fragment there
        // is not an OnPlayListener, the callback is dropped.
        Fragment f = fragmentList.get(pager.getCurrentItem());
        if (!(f instanceof OnPlayListener)) {
            return;
        }

        ((OnPlayListener) f).playPauseCallback(isPlaying);
    }
}
