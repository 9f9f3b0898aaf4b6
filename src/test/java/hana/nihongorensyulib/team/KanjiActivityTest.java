/*
 * Tests KanjiActivity after setUp launches it and waits until the first page's list shows 水. It
 * covers the title and tab ranges, the rows of page 0, and one switch that shows or hides example
 * words on every page at once. It also covers a custom AppBaseAdapter receiving an ad row, and
 * where KanjiAdapter places ad rows for lists of several lengths. page finds a fragment by its
 * FRAGMENT_ID argument, and adRows builds a fresh adapter on page 0 and reports its ad positions.
 */
package hana.nihongorensyulib.team;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.platform.activitybase.AppBaseAdapter;

import hana.nihongorensyu.team.Host;
import hana.nihongorensyulib.team.adapter.KanjiAdapter;
import hana.nihongorensyulib.team.model.KanjiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class KanjiActivityTest {
    private KanjiActivity a;

    @Before
    public void setUp() {
        Host.startServer();
        // As MainActivity's drawer starts it.
        a = (KanjiActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), KanjiActivity.class));
        Host.waitFor("first page", () -> page(0) != null && Host.findText(page(0).lvGoi, "水") != null);
    }

    /**
     * Returns null while the pager has not yet created the fragment for index i, which is why
     * setUp and the tests wait on it.
     */
    private KanjiFragment page(int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("FRAGMENT_ID") == i) {
                return (KanjiFragment) f;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first Switch under v, or null if there is none.
     */
    private static Switch findSwitch(View v) {
        if (v instanceof Switch) {
            return (Switch) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Switch s = findSwitch(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    private boolean examplesShown(int page, String word) {
        return Host.findText(page(page).lvGoi, word) != null;
    }

    @Test
    public void pagesListKanjiAndSwitchTogglesExamplesOnEveryPage() {
        assertEquals("Kanji", a.getSupportActionBar().getTitle().toString());
        // Three tabs of 80 kanji each.
        assertEquals("[1 - 80, 81 - 160, 161 - 240]", Host.texts(a.tabs).toString());
        View list = page(0).lvGoi;
        assertEquals("[日, NHẬT – sun, day / mặt trời, ngày, 月, NGUYỆT – moon, month / mặt trăng, tháng, "
                + "火, HỎA – fire / lửa, 水, THỦY – water / nước]", Host.texts(list).toString());
        View image = ((ViewGroup) list).getChildAt(0).findViewById(R.id.imageView_kanji);
        assertEquals(View.VISIBLE, image.getVisibility());

        a.pager.setCurrentItem(1, false);
        Host.waitFor("second page", () -> Host.findText(page(1).lvGoi, "食") != null);
        // Examples start hidden on page 1.
        assertFalse(examplesShown(1, "食べる"));

        Switch s = findSwitch(a.getWindow().getDecorView());
        // The switch starts checked. The first tap turns examples on for page 0 as well, although
        // that page is no longer shown.
        assertTrue(s.isChecked());
        Host.tap(s);
        Host.waitFor("examples on both pages", () -> examplesShown(0, "日本") && examplesShown(1, "食べる"));
        a.pager.setCurrentItem(0, false);
        Host.settle();
        assertTrue(Host.texts(list).containsAll(java.util.Arrays.asList("毎日", "まいにち", "every day / mỗi ngày")));
        Host.tap(s);
        Host.waitFor("examples hidden again", () -> !examplesShown(0, "日本") && !examplesShown(1, "食べる"));

        // the kanji bar has no score to update
        a.updateMojiGoiScore(4, 1, 0, 1);
    }

    @Test
    public void adapterMadeFromFragmentAndListShowsItsAd() {
        // Fifteen rows is under a step of 20 but above half of it, so one ad is added at the end,
        // index 15.
        List<String> rows = new ArrayList<>(Collections.nCopies(15, "k"));
        AppBaseAdapter<String> adapter = new AppBaseAdapter<String>(page(0), rows) {
            @Override
            protected void addAdmobItem(int i) {
                // Ads are plain "ad" entries in the list, which getItemViewType then reports as
                // TYPE_ADMOB.
                rows.add(i, "ad");
            }

            @Override
            protected void removeAddLastAdmob(int i) {
            }

            @Override
            public int getItemViewType(int i) {
                return "ad".equals(getItem(i)) ? TYPE_ADMOB : 0;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // Every position is drawn as an ad view; only position 15 is drawn here.
                return getAdmobView(i);
            }
        };
        adapter.addNativeAd(page(0).nextNativeAd());
        assertEquals("ad", adapter.getItem(15));
        assertNotNull(Host.findText(adapter.getView(15, null, page(0).lvGoi), "Open"));
    }

    private List<Integer> adRows(int items) {
        List<KanjiModel> models = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            models.add(new KanjiModel("k" + i));
        }
        // Each call builds a new adapter on page 0 with fresh rows k0, k1 and so on.
        KanjiAdapter adapter = new KanjiAdapter(page(0), models);
        // a later batch of ads places the rows again, not beside the earlier ones
        adapter.addNativeAd(page(0).nextNativeAd(), false);
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows whose kanji is "2" are the ones the adapter inserted as ads.
            if ("2".equals(((KanjiModel) adapter.getItem(i)).getKanji())) {
                ads.add(i);
            }
        }
        // Every ad adds exactly one row, and the last ad row must render with its Open text.
        assertEquals(items + ads.size(), adapter.getCount());
        if (!ads.isEmpty()) {
            int last = ads.get(ads.size() - 1);
            assertNotNull(Host.findText(adapter.getView(last, null, page(0).lvGoi), "Open"));
        }
        return ads;
    }

    /**
     * Traced: 10 rows is exactly half a step, so it gets no ad, while 11 is above half and gets
     * one at the end, 11. 20 reaches the step, so the ad goes after 19 rows. 70 gets ads at 19, 19
     * + 24 = 43 and 43 + 28 = 71, and the last moves to the end, 72 of 73.
     */
    @Test
    public void adRowsFollowTheStepRule() {
        // Step 20, growing by a fifth; below a step: one ad at the end only above half a step.
        assertEquals("[]", adRows(10).toString());
        assertEquals("[11]", adRows(11).toString());
        assertEquals("[19]", adRows(20).toString());
        // Ads at 19, 43 (gap 24), 71 (gap 28); with two or more the last one moves to the end.
        assertEquals("[19, 43, 72]", adRows(70).toString());
    }
}
