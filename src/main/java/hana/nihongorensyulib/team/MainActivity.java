/*
 * Runs the app's main screen: a toolbar with a navigation drawer, over a tab strip and a pager of
 * MainPagerAdapter pages. Subclasses supply getLanguage, which is passed to JsonManager before the
 * ad SDKs are initialized. The drawer menu stays empty until catagoryCallback fills it with
 * category items and fixed kanji and about items. Selecting a category turns its title into a
 * KyuType and pushes it to the fragments that implement OnUpdateFrgListenner. With the drawer
 * closed, a back press must be repeated within six seconds to leave the app.
 */
package hana.nihongorensyulib.team;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.platform.library.PagerSlidingTabStrip;
import com.platform.utility.Constant;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.adapter.MainPagerAdapter;
import hana.nihongorensyulib.team.configuration.Config;
import hana.nihongorensyulib.team.enumtype.KyuType;
import hana.nihongorensyulib.team.interfaces.OnJpltFragmentCallback;
import hana.nihongorensyulib.team.interfaces.OnUpdateFrgListenner;
import hana.nihongorensyulib.team.manager.JsonManager;
import hana.nihongorensyulib.team.model.CatagoryModel;

import java.util.List;

public abstract class MainActivity extends CompactActivityBase
        implements NavigationView.OnNavigationItemSelectedListener, OnJpltFragmentCallback {


	public static String KEY_APP = "JLPTT4TVN";
	public PagerSlidingTabStrip tabs;
	public ViewPager pager;
	public MainPagerAdapter mainPagerAdapter;
	public NavigationView navigationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		View headerLayout = navigationView.getHeaderView(0);

		ImageView image = (ImageView) headerLayout.findViewById(R.id.imageView);
		image.setImageResource(R.mipmap.ic_launcher);

		TextView tvHanaCommunity = (TextView) headerLayout.findViewById(R.id.textView_hana_community);
		// Opens the URL in the private_policy_url string with ACTION_VIEW; when no app can handle
		// it, the ActivityNotFoundException is ignored and nothing happens.
		tvHanaCommunity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					String url = getResources().getString(R.string.private_policy_url);
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				} catch (ActivityNotFoundException e) {

				}
			}

		});

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		String[] titles = getResources().getStringArray(R.array.main_pager_title);
		// A limit equal to the number of titles keeps every page alive instead of destroying
		// off-screen ones; with 4 titles, up to 4 pages on each side are retained.
		pager.setOffscreenPageLimit(titles.length);
		//Set margin page size
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		mainPagerAdapter = new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager());
		pager.setAdapter(mainPagerAdapter);
		tabs.setViewPager(pager);

		initializeFacebookAds();

		JsonManager.getInstance().setLanguage(getLanguage());
		MobileAds.initialize(this, getResources().getString(R.string.app_id_admob));
		AudienceNetworkAds.initialize(this);
	}
	public abstract String getLanguage();


	/**
	 * Counts back presses made while the drawer is closed; each press schedules its own reset to
	 * zero after 6000 ms.
	 */
	private int backPressCount = 0;
	@Override
	public void onBackPressed() {

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
            // Presses at 0 s and 4 s reach a count of 2 and exit. Presses at 0 s and 7 s do not,
            // because the first press's reset ran at 6 s, so the second press shows the toast
            // again.
            backPressCount++;
            if(backPressCount >= 2) {
                // Exits by starting the home screen as a new task and finishing this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
            else{
                Toast.makeText(this, getString(R.string.back_press_second_to_exit), Toast.LENGTH_SHORT).show();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 6000);

		}

	}

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
		try {

			int id = item.getItemId();
			if (id == Config.KANJI_NAV) {
                Intent intent = new Intent(this, KanjiActivity.class);
                startActivity(intent);
            } else if (id == Constant.ABOUT_US_ITEM_ID) {
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
            } else {
				try {
					// Category items are matched by title. valueOf throws when the title is not a
					// KyuType constant; the inner catch logs that, and the check marks below are
					// still updated.
					KyuType type = KyuType.valueOf(item.getTitle().toString());
					List<Fragment> frgs = getSupportFragmentManager().getFragments();
					for (Fragment fragment : frgs) {
                        if(fragment instanceof OnUpdateFrgListenner){
                            ((OnUpdateFrgListenner)fragment).updateNKyuList(type);
                        }
                    }
					// Only the fragment whose index in the manager's list equals the current pager
					// position is asked to reload.
					Fragment fragment = getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
					if (fragment instanceof OnUpdateFrgListenner) {
						((OnUpdateFrgListenner) fragment).reLoadNKyuType();
					}
				} catch (Exception e) {
					Utility.printStackTrace(e);
				}
				// Every top-level item is expected to carry a submenu, as catagoryCallback builds
				// them. All checks are cleared before the tapped item is checked, so one item
				// shows as selected.
				Menu m = navigationView.getMenu();
				for (int i = 0; i < m.size(); i++) {
					SubMenu subMenu = m.getItem(i).getSubMenu();
					for (int j = 0; j < subMenu.size(); j++) {
						subMenu.getItem(j).setChecked(false);
					}
				}
				item.setChecked(true);
			}
			DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawer.closeDrawer(GravityCompat.START);
		} catch (Exception e) {
			Utility.printStackTrace(e);
		}

        return true;
    }


    @Override
    public void catagoryCallback(List<CatagoryModel> listCatagory) {
        // Rebuilds the menu from scratch. Categories use their model ids, and one counter gives
        // the order for all items: three categories get orders 1 to 3, the kanji item 4 and the
        // about item 5. The first category starts checked.
        Menu menu = navigationView.getMenu();
		menu.clear();
		int countId = 1;
		SubMenu channelSubmenu = menu.addSubMenu(getResources().getString(R.string.channel_navigation_drawer));
		for (int i=0; i<listCatagory.size(); i++) {
			CatagoryModel catagoryModel = listCatagory.get(i);
			MenuItem item = channelSubmenu.add(R.id.group_nav_catarogu, catagoryModel.getId(), countId++, catagoryModel.getName()).setIcon(R.mipmap.ic_bubble_chart_black_24dp);
			if (i == 0) {
				item.setChecked(true);
			}
		}
        SubMenu kanji = menu.addSubMenu(getString(R.string.kanji_navigation_text));
        // onNavigationItemSelected recognises the fixed items by their ids.
        kanji.add(R.id.group_nav_catarogu, Config.KANJI_NAV, countId++, getString(R.string.kanji_actionbar_title)).setIcon(R.mipmap.ic_bubble_chart_black_24dp);
		SubMenu aboutUs = menu.addSubMenu(getString(R.string.ssg_nav_setting));
		aboutUs.add(R.id.group_nav_catarogu, Constant.ABOUT_US_ITEM_ID, countId++, R.string.ssg_nav_about_us).setIcon(R.drawable.ic_menu_share);
    }

	@Override
	public boolean isLoadedNavigationMenu() {
		// True once catagoryCallback has added at least one submenu.
		return navigationView.getMenu().size() > 0;
	}

	/**
	 * Unchecks every item in every submenu.
	 */
	public void resetCheckedNavigation(int nKyuId) {
		Menu m = navigationView.getMenu();
		for (int i = 0; i < m.size(); i++) {
			SubMenu subMenu = m.getItem(i).getSubMenu();
			for (int j = 0; j < subMenu.size(); j++) {
				subMenu.getItem(j).setChecked(false);
			}
		}
	}
	@Override
	public int getSelectedFragmentIndex(){
		return pager.getCurrentItem();
	}

}
