/*
 * Checks where three list adapters insert native ad rows, and that KanjiActivity's banner timer is
 * removed when the activity is destroyed. adRows reports the positions whose view type is 2, plus
 * the total count. Each adapter test launches a screen hosting the real fragment and waits in
 * loaded until that fragment's ads manager has loaded. It then builds fresh adapters on lists of
 * blank rows of chosen lengths, so only the length decides the placement.
 */
package hana.nihongorensyulib.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import hana.nihongorensyu.team.Host;
import hana.nihongorensyulib.team.adapter.CyoukaiAdapter;
import hana.nihongorensyulib.team.adapter.MojiGoiAdapter;
import hana.nihongorensyulib.team.adapter.RensyuAdapter;
import hana.nihongorensyulib.team.model.CyoukaiClientModel;
import hana.nihongorensyulib.team.model.KyuListClientModel;
import hana.nihongorensyulib.team.model.MojiGoiClientModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/** Where the lists' adapters put their native ad rows (type 2), with the stand-in ads loaded. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {
    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void testRensyuAdapterPlacesAds() {
        // MainActivity hosts the RensyuFragment whose adapters are built below. For 60 rows the
        // ads sit at 13 and at 13 + 17 = 30. The third, which the next gap would put at 30 + 21 =
        // 51, becomes the final row 62, of 60 + 3 = 63.
        RensyuFragment f = loaded((FragmentActivity) Host.launch(new android.content.Intent(
                RuntimeEnvironment.getApplication(), hana.nihongorensyu.team.MainActivity.class)), RensyuFragment.class);
        // a list too short for the first step gets one ad at its end
        assertEquals("[5] of 6", adRows(new RensyuAdapter(f, rows(5, KyuListClientModel::new))));
        // the first ad before row atRowStep (14); a single one stays there
        assertEquals("[13] of 21", adRows(new RensyuAdapter(f, rows(20, KyuListClientModel::new))));
        // the gap grows by a quarter (17, then 21); the last of several moves to the end
        assertEquals("[13, 30, 62] of 63", adRows(new RensyuAdapter(f, rows(60, KyuListClientModel::new))));
        // a later batch of ads places the rows again, not beside the earlier ones
        RensyuAdapter again = new RensyuAdapter(f, rows(20, KyuListClientModel::new));
        // The second call, with true, must leave a single ad at 13 in 21 rows rather than add
        // another row beside it.
        again.addNativeAd(f.nextNativeAd(), true);
        assertEquals("[13] of 21", adRows(again));
    }

    @Test
    public void testCyoukaiAdapterPlacesAds() {
        // Test 501 opens ShikenActivity, whose pages include the listening and vocabulary
        // fragments. Traced for 30 rows, the ads sit at 7 and at 7 + 10 = 17. The third, due at 17
        // + 12 = 29, is moved to the end, 32 of 33.
        CyoukaiFragment f = loaded((FragmentActivity) Host.launch(ShikenActivityTest.intent(ShikenActivity.class, 501, "")),
                CyoukaiFragment.class);
        assertEquals("[5] of 6", adRows(new CyoukaiAdapter(f, rows(5, CyoukaiClientModel::new))));
        // the first ad 8 (atRowStep - 6) rows in
        assertEquals("[7] of 13", adRows(new CyoukaiAdapter(f, rows(12, CyoukaiClientModel::new))));
        // gaps of 10, then 12; the last of several moves to the end
        assertEquals("[7, 17, 32] of 33", adRows(new CyoukaiAdapter(f, rows(30, CyoukaiClientModel::new))));
        CyoukaiAdapter again = new CyoukaiAdapter(f, rows(12, CyoukaiClientModel::new));
        again.addNativeAd(f.nextNativeAd(), true);
        assertEquals("[7] of 13", adRows(again));
    }

    @Test
    public void testMojiGoiAdapterPlacesAds() {
        MojiGoiFragment f = loaded((FragmentActivity) Host.launch(ShikenActivityTest.intent(ShikenActivity.class, 501, "")),
                MojiGoiFragment.class);
        // The vocabulary adapter is expected to place ads exactly as the listening one does for 5,
        // 12 and 30 rows.
        assertEquals("[5] of 6", adRows(new MojiGoiAdapter(f, rows(5, MojiGoiClientModel::new))));
        assertEquals("[7] of 13", adRows(new MojiGoiAdapter(f, rows(12, MojiGoiClientModel::new))));
        assertEquals("[7, 17, 32] of 33", adRows(new MojiGoiAdapter(f, rows(30, MojiGoiClientModel::new))));
    }

    @Test
    public void testBannerRotationEndsWithTheScreen() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        // setup runs create, start and resume, after which the handler must hold the rotation
        // callback. Destroying the activity must remove it so nothing fires on a closed screen.
        ActivityController<KanjiActivity> c = Robolectric.buildActivity(KanjiActivity.class).setup();
        KanjiActivity a = c.get();
        assertTrue(a.handler.hasCallbacks(a.timerTask));
        c.pause().stop().destroy();
        assertFalse(a.handler.hasCallbacks(a.timerTask));
    }

    /**
     * Matches the exact class, so a subclass would not be found, and throws an AssertionError when
     * the activity holds no such fragment.
     */
    private static <T extends FragmentBase> T loaded(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                T found = type.cast(f);
                Host.waitFor("native ads", () -> found.listNativeAdsManager.isLoaded());
                return found;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T> List<T> rows(int n, IntFunction<T> row) {
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Every row is built from 0; the adapters' rows are only counted, so their content
            // does not matter.
            rows.add(row.apply(0));
        }
        return rows;
    }

    /** The positions of the ad rows, and the count of all rows. */
    private static String adRows(BaseAdapter adapter) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 2) {
                out.add(i);
            }
        }
        return out + " of " + adapter.getCount();
    }
}
