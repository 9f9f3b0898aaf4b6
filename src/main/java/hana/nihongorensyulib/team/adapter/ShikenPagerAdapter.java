/*
 * Feeds a fragment pager with three exam sections. Page titles come from a string array resource,
 * and the page count is that array's length. getItem builds one fragment per position, 0 to 2, and
 * hands each the id taken from the activity's intent.
 */
package hana.nihongorensyulib.team.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import hana.nihongorensyulib.team.BunpouDokkaiFragment;
import hana.nihongorensyulib.team.CyoukaiFragment;
import hana.nihongorensyulib.team.MojiGoiFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.ShikenActivity;
import hana.nihongorensyulib.team.configuration.Config;

public class ShikenPagerAdapter extends FragmentPagerAdapter {
    protected ShikenActivity context;
    protected String[] title;
    protected int nkyuId;

    public ShikenPagerAdapter(ShikenActivity context, FragmentManager fm){
        super(fm);
        this.context = context;
        title = this.context.getResources().getStringArray(R.array.shiken_pager_title);
        nkyuId = context.getIntent().getIntExtra(Config.CHANNEL_ID_INTENT, 0);
    }

    /**
     * Leaves context, title and nkyuId unset. A subclass must assign them before getPageTitle or
     * getCount is called.
     */
    public ShikenPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The capacity of 2 matches the two keys stored below.
        Bundle fragmentBundle = new Bundle(2);
        Fragment f = null;
        switch (position) {
            case 0:
                f = new MojiGoiFragment();
                break;
            case 1:
                f = new BunpouDokkaiFragment();
                break;
            case 2:
                f = new CyoukaiFragment();
                break;
        }
        // The fragment reads its page position under FRAGMENT_ID and the id under
        // CHANNEL_BUNDER_ID.
        fragmentBundle.putInt("FRAGMENT_ID", position);
        fragmentBundle.putInt(Config.CHANNEL_BUNDER_ID, nkyuId);
        f.setArguments(fragmentBundle);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        return title.length;
    }
}
