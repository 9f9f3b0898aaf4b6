/*
 * Serves pager pages built on ShikenPagerAdapter's title, count and id handling, but with its own
 * title array. Its first page depends on isMojigoi.
 */
package hana.nihongorensyulib.team.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import hana.nihongorensyulib.team.BunpouDokkaiFragment;
import hana.nihongorensyulib.team.CyoukaiFragment;
import hana.nihongorensyulib.team.MojiGoiFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.ShikenActivity;
import hana.nihongorensyulib.team.configuration.Config;

public class RensyuDetailPagerAdapter extends ShikenPagerAdapter {
    private boolean isMojigoi;
    /**
     * Uses the FragmentManager-only parent constructor, then fills context, title and nkyuId
     * itself.
     */
    public RensyuDetailPagerAdapter(ShikenActivity context, FragmentManager fm, boolean isMojigoi){
        super(fm);
        this.context = context;
        this.isMojigoi = isMojigoi;
        title = this.context.getResources().getStringArray(R.array.rensyu_detail_pager_title);
        // Reads the id from the launching intent; it defaults to 0 when the extra is absent.
        nkyuId = context.getIntent().getIntExtra(Config.CHANNEL_ID_INTENT, 0);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle fragmentBundle = new Bundle(2);
        Fragment f = null;
        switch (position) {
            case 0:
                // Page 0 is a MojiGoiFragment when isMojigoi is set, and a BunpouDokkaiFragment
                // otherwise.
                f = isMojigoi ? new MojiGoiFragment() : new BunpouDokkaiFragment();
                break;
            case 1:
                f = new BunpouDokkaiFragment();
                break;
            case 2:
                f = new CyoukaiFragment();
                break;
        }
        // Every page fragment gets its own position and the shared id in its arguments.
        fragmentBundle.putInt("FRAGMENT_ID", position);
        fragmentBundle.putInt(Config.CHANNEL_BUNDER_ID, nkyuId);
        f.setArguments(fragmentBundle);
        return f;
    }

}
