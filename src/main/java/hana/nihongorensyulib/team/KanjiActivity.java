/*
 * Shows the kanji practice screen: a tab strip over a pager whose pages come from
 * KanjiPagerAdapter, plus a switch placed in the action bar. Flipping the switch pushes its new
 * state to every attached fragment that implements OnKanjiFrgCallback. Fragments can read the
 * current state back through isChecked. Score updates from fragments arrive through
 * OnCallbackFragment but end early, because no score views are created here.
 */
package hana.nihongorensyulib.team;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.platform.library.PagerSlidingTabStrip;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.adapter.KanjiPagerAdapter;
import hana.nihongorensyulib.team.interfaces.OnCallbackFragment;
import hana.nihongorensyulib.team.interfaces.OnKanjiFrgCallback;
import hana.nihongorensyulib.team.interfaces.OnKanjiInfo;

import java.util.List;

public class KanjiActivity extends CompactActivityBase implements OnCallbackFragment, OnKanjiInfo {
    public PagerSlidingTabStrip tabs;
    public ViewPager pager;
    public KanjiPagerAdapter mainPagerAdapter;
    private Animation animZoomIn;
    private TextView tvGoodScore;
    private TextView tvBadScore;
    private ImageView ivGood;
    private ImageView ivBad;
    private Switch switchKanji;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shiken_activity);
        initializeFacebookAds();

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        //Set margin page size
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // set mainPagerAdapter
        initializePagerAdapter();

        // Sets the strip's scroll offset to 40 percent of the width from Utility.getResolution, so
        // a width of 1080 gives 432, with the cast dropping any fraction.
        tabs.setScrollOffset((int) (Utility.getResolution(this).getWidth() * 0.4));
        pager.setAdapter(mainPagerAdapter);
        tabs.setViewPager(pager);
        enableBackArrow();
        animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        getSupportActionBar().setTitle(getString(R.string.kanji_actionbar_title));

    }

    /**
     * Must assign mainPagerAdapter, because onCreate hands that field to pager.setAdapter right
     * after this call.
     */
    protected void initializePagerAdapter() {
        mainPagerAdapter = new KanjiPagerAdapter(this, getSupportFragmentManager());
    }
    private TextView createTextViewScore(boolean suffix){
        TextView textView = new TextView(this);
        textView.setText("4/32");
        if(suffix){
            textView.setPadding(5, 0, 10, 0);
        }
        else{
            textView.setPadding(5, 0, 5, 0);
        }
        textView.setTypeface(null, Typeface.BOLD);
        Utility.setMediumAppearance(this, textView);
        textView.setTextColor(Color.WHITE);

        return textView;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The switch is created anew each time the menu is built and starts checked, so fragments
        // reading isChecked see true until the user flips it.
        switchKanji = new Switch(this);
        switchKanji.setChecked(true);
        switchKanji.setPadding(0, 0, Utility.dpToPx(this, 5), 0);
        switchKanji.setTextColor(Color.WHITE);
        switchKanji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchKanji, boolean b) {
                try {
                    // Passes the new state, with isProgressChange false, to each fragment in the
                    // manager that implements OnKanjiFrgCallback and skips the others; any
                    // exception is logged rather than thrown.
                    List<Fragment> frgs = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : frgs) {
                        if(fragment instanceof OnKanjiFrgCallback){
                            ((OnKanjiFrgCallback)fragment).setSwitchChange(b, false);
                        }
                    }
                }
                catch (Exception e){
                    Utility.printStackTrace(e);
                }
            }
        });
        // Adds one item with id 99, order 1 and an empty title; its action view is the switch, and
        // it is always shown in the action bar.
        menu.add(Menu.NONE, 99, 1, "").setActionView(switchKanji).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }
    @Override
    public void updateMojiGoiScore(int totalScore, int correctScore, int wrongScore, int animType) {
        // The kanji action bar holds only the switch, so there are no score views to update.
        if (tvGoodScore == null) {
            return;
        }
        if(animType == 1){
            ivGood.startAnimation(animZoomIn);
        }
        else if(animType == 2){
            ivBad.startAnimation(animZoomIn);
        }
        tvGoodScore.setText(correctScore + "/" + totalScore);
        tvBadScore.setText(wrongScore + "");
    }
    /**
     * Reads the switch made in onCreateOptionsMenu, so it only works once the options menu has
     * been created.
     */
    @Override
    public boolean isChecked(){
        return switchKanji.isChecked();
    }
}
