/*
 * Builds one KanjiFragment page per entry of the kanji_pager_title string array. Each page
 * receives its index and the kanji id range parsed from its title.
 */
package hana.nihongorensyulib.team.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import hana.nihongorensyulib.team.KanjiActivity;
import hana.nihongorensyulib.team.KanjiFragment;
import hana.nihongorensyulib.team.R;

public class KanjiPagerAdapter extends FragmentPagerAdapter {
	protected String[] title;
	protected KanjiActivity context;
	
	public KanjiPagerAdapter(KanjiActivity context, FragmentManager fm) {
		super(fm);
		this.context = context;
		
		title = this.context.getResources().getStringArray(R.array.kanji_pager_title);
	}

	public KanjiPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fr = null;
		// The capacity of 3 matches the three keys put below.
		Bundle bundle = new Bundle(3);
		fr = new KanjiFragment();

		bundle.putInt("FRAGMENT_ID", position);
		// page titles have the form "start - end"
		String[] ar = title[position].split("-");
		// For a title "1 - 50", split gives "1 " and " 50", which are trimmed to START 1 and END
		// 50. A title without a dash, or with non-numeric parts, throws.
		bundle.putInt("START_KANJI_ID", Integer.parseInt(ar[0].trim()));
		bundle.putInt("END_KANJI_ID", Integer.parseInt(ar[1].trim()));

		fr.setArguments(bundle);

		return fr;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title[position];
	}
	
	@Override
	public int getCount() {
		// The page count follows the title array, so adding a title adds a page.
		return title.length;
	}

}
