/*
 * Reuses ShikenActivity's screen with the rensyu layout. The tabs are hidden and tab switching is
 * turned off, and the pager adapter receives the CHANNEL_MODEL_INTENT boolean extra, which
 * defaults to true.
 */
package hana.nihongorensyulib.team;

import android.view.View;

import hana.nihongorensyulib.team.adapter.RensyuDetailPagerAdapter;

public class RensyuDetailActivity extends ShikenActivity{
    @Override
    protected void initializePagerAdapter() {
        tabs.setTabSwitch(false);
        tabs.setVisibility(View.GONE);
        boolean isList = getIntent().getBooleanExtra("CHANNEL_MODEL_INTENT", true);
        mainPagerAdapter = new RensyuDetailPagerAdapter(this, getSupportFragmentManager(), isList);
    }

    @Override
    protected void setViewLayout(){
        setContentView(R.layout.rensyu_activity);
    }

}
