/*
 * Supplies the two main tabs: position 0 is a JlptFragment and position 1 a RensyuFragment, both
 * titled from the main_pager_title string array.
 */
package hana.nihongorensyulib.team.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import hana.nihongorensyulib.team.JlptFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.RensyuFragment;
import hana.nihongorensyulib.team.enumtype.KyuType;

// adapter cho pager trang chính
public class MainPagerAdapter extends FragmentPagerAdapter {
	private String[] title;
	private Context context;

	public MainPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;

		title = this.context.getResources().getStringArray(R.array.main_pager_title);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fr = null;
		Bundle bundle = new Bundle(2);
		// Only positions 0 and 1 create a fragment. Any other position leaves fr null and
		// setArguments throws, so the title array must have at most two entries.
		switch (position) {
			case 0:
				fr = new JlptFragment();
				break;
			case 1:
				fr = new RensyuFragment();
				break;
		}

		bundle.putInt("FRAGMENT_ID", position);
		// Every page receives its index and starts with KyuType.N5 as its active level.
		bundle.putSerializable("FRAGMENT_ACTIVE_ID", KyuType.N5);

		fr.setArguments(bundle);
		return fr;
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
