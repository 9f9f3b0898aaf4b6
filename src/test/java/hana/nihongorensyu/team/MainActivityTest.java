/*
 * Drives MainActivity under Robolectric after Host.startServer, checking the drawer, the JLPT tab,
 * the practice tab and the intents each tap or menu pick starts. setUp launches the activity with
 * CLEAR_TOP and blocks until both the navigation menu and the N5 test list are present, so each
 * test begins from loaded data. page finds a pager fragment by its FRAGMENT_ID argument, item
 * walks the drawer's submenus, and next takes the following recorded start intent, so the tests
 * must read intents in the order the taps made them.
 */
package hana.nihongorensyu.team;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import hana.nihongorensyulib.team.JlptFragment;
import hana.nihongorensyulib.team.KanjiActivity;
import hana.nihongorensyulib.team.AboutUsActivity;
import hana.nihongorensyulib.team.RensyuDetailActivity;
import hana.nihongorensyulib.team.ShikenActivity;
import hana.nihongorensyulib.team.adapter.RensyuAdapter;
import hana.nihongorensyulib.team.model.KyuListClientModel;
import hana.nihongorensyulib.team.model.KyuListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
    private MainActivity a;

    @Before
    public void setUp() {
        Host.startServer();
        // As SplashActivity starts it.
        a = (MainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The drawer menu and the N5 list are separate conditions, and the test waits for both;
        // asserting earlier could see an empty list or menu.
        Host.waitFor("drawer and N5 tests", () -> a.isLoadedNavigationMenu()
                && Host.findText(page(0).lvGoi, "N5 模擬テスト 1") != null);
    }

    /**
     * Casts every fragment in the manager to JlptFragment, so any other fragment type there throws
     * ClassCastException; returns null when no fragment carries the FRAGMENT_ID i.
     */
    private JlptFragment page(int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (((JlptFragment) f).getArguments().getInt("FRAGMENT_ID") == i) {
                return (JlptFragment) f;
            }
        }
        return null;
    }

    /**
     * Appends every submenu title to all, whether or not it matches, and keeps the last match, or
     * null if none; each top-level item must have a submenu, else getSubMenu returns null and the
     * loop throws. Passing "" only gathers titles.
     */
    private MenuItem item(String title, List<String> all) {
        MenuItem found = null;
        Menu m = a.navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            Menu sub = m.getItem(i).getSubMenu();
            for (int j = 0; j < sub.size(); j++) {
                all.add(sub.getItem(j).getTitle().toString());
                if (title.contentEquals(sub.getItem(j).getTitle())) {
                    found = sub.getItem(j);
                }
            }
        }
        return found;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls yield successive
     * starts, and null once none are left.
     */
    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void mainScreenDrawerAndJlptTab() {
        assertEquals("[JLPT, 練習]", Host.texts(a.tabs).toString());
        List<String> titles = new ArrayList<>();
        item("", titles);
        assertEquals("[N1, N2, N3, N4, N5, Kanji, About us]", titles.toString());

        JlptFragment jlpt = page(0);
        // The N5 list shows three tests in two rows: tests 1 and 2 in row 0, test 3 alone in row
        // 1.
        assertEquals(2, jlpt.lvGoi.getChildCount());
        assertEquals("[N5 模擬テスト 1, 文字・語彙・文法・読解・聴解, N5 模擬テスト 2, 文字・語彙]",
                Host.texts(jlpt.lvGoi.getChildAt(0)).toString());
        assertEquals("[N5 模擬テスト 3, 準備中]", Host.texts(jlpt.lvGoi.getChildAt(1)).toString());
        Host.tap(Host.findText(jlpt.lvGoi, "N5 模擬テスト 2"));
        Intent shiken = next();
        assertEquals(ShikenActivity.class.getName(), shiken.getComponent().getClassName());
        assertEquals(502, shiken.getIntExtra("CHANNEL_ID_INTENT", 0));
        assertEquals("N5 模擬テスト 2", shiken.getStringExtra("DETAIL_PROGRAM_URL"));

        // titles keeps growing with every item call; it is asserted only after the first.
        MenuItem n4 = item("N4", titles);
        a.onNavigationItemSelected(n4);
        // Picking N4 reloads the same fragment's list asynchronously, so the test polls for the
        // new first row.
        Host.waitFor("N4 tests", () -> Host.findText(jlpt.lvGoi, "N4 模擬テスト 1") != null);
        assertEquals("[N4 模擬テスト 1, 文字・語彙・文法・読解・聴解, N4 模擬テスト 2, 準備中]",
                Host.texts(jlpt.lvGoi).toString());
        assertTrue(n4.isChecked());
        assertFalse(item("N5", titles).isChecked());
        assertEquals(View.GONE, jlpt.tvNoData.getVisibility());

        a.onNavigationItemSelected(item("N1", titles));
        // N1's answer is empty: the no-data view shows and the adapter holds 0 rows.
        Host.waitFor("N1's empty answer", () -> jlpt.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(0, jlpt.lvGoi.getAdapter().getCount());

        a.onNavigationItemSelected(item("Kanji", titles));
        assertEquals(KanjiActivity.class.getName(), next().getComponent().getClassName());
        a.onNavigationItemSelected(item("About us", titles));
        assertEquals(AboutUsActivity.class.getName(), next().getComponent().getClassName());

        Host.tap(a.navigationView.getHeaderView(0).findViewById(R.id.textView_hana_community));
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(a.getString(R.string.private_policy_url), link.getDataString());

        // The first press only shows the toast and leaves the activity open.
        a.onBackPressed();
        assertEquals(a.getString(R.string.back_press_second_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The count resets 6 s after a press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // After the 7 s idle this press counts as a first press again, so only the press at the
        // next line finishes the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void practiceTabOpensDetailWithGrammarFlag() {
        // Passing false skips the smooth scroll, so page 1 is current at once.
        a.pager.setCurrentItem(1, false);
        JlptFragment rensyu = page(1);
        // The list is whole once its last row, the ad, shows.
        Host.waitFor("practice list", () -> Host.findText(rensyu.lvGoi, "Open") != null);
        List<String> shown = Host.texts(rensyu.lvGoi);
        assertEquals("[JLPT-語彙 N5, 語彙 1, 漢字の 読み方, 語彙 2, 漢字の 書き方, "
                + "JLPT-文法 N5, 文法 1, 助詞, 読解 1, 短い 文章, Ad]", shown.subList(0, 11).toString());
        // Shorter than the fragment's step of 14 rows: one ad row at the end.
        assertEquals(5, rensyu.lvGoi.getChildCount());
        assertNotNull(Host.findText(rensyu.lvGoi.getChildAt(4), "Open"));

        Host.tap(Host.findText(rensyu.lvGoi, "読解 1"));
        Intent grammar = next();
        assertEquals(RensyuDetailActivity.class.getName(), grammar.getComponent().getClassName());
        // The default true means this passes only if the extra is present and false.
        assertFalse(grammar.getBooleanExtra("CHANNEL_MODEL_INTENT", true));
        assertEquals("読解 1", grammar.getStringExtra("DETAIL_PROGRAM_URL"));
        Host.tap(Host.findText(rensyu.lvGoi, "語彙 2"));
        Intent vocabulary = next();
        // Here the default is false, so the extra must be present and true.
        assertTrue(vocabulary.getBooleanExtra("CHANNEL_MODEL_INTENT", false));
        assertEquals("語彙 2", vocabulary.getStringExtra("DETAIL_PROGRAM_URL"));

        // an entry with no group header above it is no grammar entry
        KyuListModel entry = new KyuListModel();
        entry.setId(9);
        entry.setKyuListName("語彙 0");
        KyuListClientModel first = new KyuListClientModel(0);
        first.setKyuLists(new KyuListModel[]{entry});
        // Swaps in an adapter of one group (index 0) holding one entry with id 9, so
        // onNKyuClick(0, 9) resolves to that entry.
        rensyu.adapter = new RensyuAdapter(rensyu, new ArrayList<>(Collections.singletonList(first)));
        rensyu.onNKyuClick(0, 9);
        Intent ungrouped = next();
        // Default false: the ungrouped entry must be sent as true.
        assertTrue(ungrouped.getBooleanExtra("CHANNEL_MODEL_INTENT", false));
        assertEquals("語彙 0", ungrouped.getStringExtra("DETAIL_PROGRAM_URL"));
    }
}
