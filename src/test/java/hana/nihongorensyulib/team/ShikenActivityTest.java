/*
 * Drives the exam screens under Robolectric by tapping real list rows, then reads back radio
 * states, right-hand icons, the action-bar tally and thumb animations. Each test first calls
 * Host.startServer, launches a screen with intent, waits for each pager page with page, and finds
 * rows by their text through row and buttons. The tall screen qualifier lets a ListView lay out
 * more rows at once, which the text lookups need because a ListView holds views only for the rows
 * it has laid out.
 */
package hana.nihongorensyulib.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import hana.nihongorensyu.team.Host;
import hana.nihongorensyulib.team.adapter.BunpouDokkaiAdapter;
import hana.nihongorensyulib.team.extension.TouchImageView;
import hana.nihongorensyulib.team.model.BunpouDokkaiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShikenActivityTest {
    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void testTestScreenAnswersScoresExplainsTranslatesAndReads() {
        ShikenActivity a = (ShikenActivity) Host.launch(intent(ShikenActivity.class, 501, "N5 模擬テスト 1"));
        assertEquals("N5 模擬テスト 1", a.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("文字・語彙", "文法・読解", "聴解"), Host.texts(a.tabs));
        MojiGoiFragment moji = page(a, 0);
        ListView lv = moji.lvGoi;
        // four questions; the header and the ad row are not scored
        assertEquals("0/4 0", score(a));

        // やま is the right answer here: its own button gets the check icon and the tally moves to
        // 1/4 0, so the first number counts right answers out of four.
        RadioButton yama = (RadioButton) Host.findText(lv, "やま");
        Host.tap(yama);
        assertTrue(yama.isChecked());
        // Once a question is answered, all four of its buttons stop taking clicks, so a second tap
        // cannot change or rescore it.
        for (RadioButton b : buttons(lv, "やま")) {
            assertFalse(b.isClickable());
            assertEquals(b == yama ? R.drawable.ic_check_circle_black_24dp : 0, icon(b));
        }
        assertEquals("1/4 0", score(a));
        // The first of the last two action-bar ImageViews animates after a right answer.
        assertNotNull(thumbs(a).get(0).getAnimation());

        RadioButton misu = (RadioButton) Host.findText(lv, "みす");
        Host.tap(misu);
        // For a wrong choice the check icon goes to the row's first answer button, the chosen
        // button shows none, and the second number of the tally counts the miss.
        assertEquals(R.drawable.ic_check_circle_black_24dp, icon(buttons(lv, "みす").get(0)));
        assertEquals(0, icon(misu));
        assertEquals("1/4 1", score(a));
        assertNotNull(thumbs(a).get(1).getAnimation());

        // rebinding restores the choices without scoring them again
        thumbs(a).get(0).clearAnimation();
        thumbs(a).get(1).clearAnimation();
        moji.adapter.notifyDataSetChanged();
        Host.settle();
        assertTrue(((RadioButton) Host.findText(lv, "やま")).isChecked());
        assertTrue(((RadioButton) Host.findText(lv, "みす")).isChecked());
        assertEquals("1/4 1", score(a));
        assertNull(thumbs(a).get(0).getAnimation());
        assertNull(thumbs(a).get(1).getAnimation());

        // a tap on the row toggles its explanation
        View row = row(lv, "この 【本】は おもしろいです。");
        int pos = lv.getPositionForView(row);
        lv.performItemClick(row, pos, pos);
        assertEquals(View.VISIBLE, row.findViewById(R.id.relative_mojigoi).getVisibility());
        assertNotNull(Host.findText(row, "本 (ほん) means book."));
        lv.performItemClick(row, pos, pos);
        assertEquals(View.GONE, row.findViewById(R.id.relative_mojigoi).getVisibility());

        // the translation button shows and hides the Vietnamese lines
        Host.tap(moji.fabVietnamese);
        Host.settle();
        assertNotNull(Host.findText(lv, "Hôm qua tôi đã leo 【núi】."));
        Host.tap(moji.fabVietnamese);
        Host.settle();
        assertNull(Host.findText(lv, "Hôm qua tôi đã leo 【núi】."));

        // the grammar-reading page: its own tally, the passage's text and image, its explanations
        a.pager.setCurrentItem(1);
        MojiGoiFragment dokkai = page(a, 1);
        assertEquals("0/4 0", score(a));
        View header = row(dokkai.lvGoi, "さんぽの あとで、家で コーヒーを 飲みます。");
        ViewGroup naiyou = header.findViewById(R.id.linear_dokkai_header);
        assertTrue(naiyou.getChildAt(1) instanceof TouchImageView);
        View honyaku = header.findViewById(R.id.linear_dokkai_honyaku);
        assertEquals(View.GONE, honyaku.getVisibility());
        // The explanation block starts GONE and opens from a tap on the explanation label, not on
        // the row.
        Host.tap(header.findViewById(R.id.textView_dokkai_kaitou_wake));
        assertEquals(View.VISIBLE, honyaku.getVisibility());
        assertNotNull(Host.findText(honyaku, "There is a small park near my house."));
        // the header bound again to a passage without explanations shows none of them
        BunpouDokkaiModel plain = new BunpouDokkaiModel(1);
        plain.setKaitouWakes(null);
        new BunpouDokkaiAdapter(dokkai, new ArrayList<>(Collections.singletonList(plain))).getView(0, header, dokkai.lvGoi);
        assertEquals(0, ((ViewGroup) honyaku).getChildCount());
        a.pager.setCurrentItem(0);
        assertEquals("1/4 1", score(a));
    }

    @Test
    public void testPracticeDetailPicksItsPageByTheFlag() {
        // RensyuDetailActivity is cast to ShikenActivity, so it is one; CHANNEL_MODEL_INTENT picks
        // the page: true gives a MojiGoiFragment, false a BunpouDokkaiFragment, and both hide the
        // tabs.
        ShikenActivity words = (ShikenActivity) Host.launch(intent(RensyuDetailActivity.class, 5101, "語彙 1")
                .putExtra("CHANNEL_MODEL_INTENT", true));
        assertEquals(View.GONE, words.tabs.getVisibility());
        MojiGoiFragment f = page(words, 0);
        assertEquals(MojiGoiFragment.class, f.getClass());
        assertNotNull(Host.findText(f.lvGoi, "きのう 【山】に のぼりました。"));
        assertEquals("0/4 0", score(words));

        ShikenActivity grammar = (ShikenActivity) Host.launch(intent(RensyuDetailActivity.class, 5201, "文法 1")
                .putExtra("CHANNEL_MODEL_INTENT", false));
        assertEquals(View.GONE, grammar.tabs.getVisibility());
        f = page(grammar, 0);
        assertEquals(BunpouDokkaiFragment.class, f.getClass());
        assertNotNull(Host.findText(f.lvGoi, "わたしは 毎朝 パン（　）食べます。"));
        assertEquals("0/2 0", score(grammar));
    }

    /**
     * Builds the launch intent both screens read: the set id under CHANNEL_ID_INTENT and the title
     * under DETAIL_PROGRAM_URL.
     */
    static Intent intent(Class<?> screen, int id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("CHANNEL_ID_INTENT", id).putExtra("DETAIL_PROGRAM_URL", name);
    }

    static MojiGoiFragment page(AppCompatActivity a, int i) {
        // The tag has the android:switcher:<pager id>:<position> form a FragmentPagerAdapter gives
        // its pages; the wait holds until the page has an adapter and at least one laid-out row.
        MojiGoiFragment f = (MojiGoiFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
        Host.waitFor("page " + i, () -> f.adapter != null && f.lvGoi.getChildCount() > 0);
        return f;
    }

    /**
     * Joins the last two texts in the action bar with one space after trimming the first: texts
     * ending in 1/4 and 1 give "1/4 1", right answers out of the total, then wrong ones.
     */
    static String score(Activity a) {
        List<String> t = Host.texts(a.findViewById(R.id.action_bar));
        return t.get(t.size() - 2).trim() + " " + t.get(t.size() - 1);
    }

    /** The good and the bad thumb of the action bar. */
    static List<ImageView> thumbs(Activity a) {
        // Collects every ImageView under the action bar depth first and keeps the last two, so it
        // depends on the thumbs being the last images there.
        List<ImageView> out = new ArrayList<>();
        collect(a.findViewById(R.id.action_bar), out);
        return out.subList(out.size() - 2, out.size());
    }

    private static void collect(View v, List<ImageView> out) {
        if (v instanceof ImageView) {
            out.add((ImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The four answers of the row that shows text. */
    static List<RadioButton> buttons(ListView lv, String text) {
        View row = row(lv, text);
        return Arrays.asList(row.findViewById(R.id.textView_kotae_mojigoi1), row.findViewById(R.id.textView_kotae_mojigoi2),
                row.findViewById(R.id.textView_kotae_mojigoi3), row.findViewById(R.id.textView_kotae_mojigoi4));
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable; the Robolectric shadow gives the
     * resource it was made from, and 0 means no icon.
     */
    static int icon(RadioButton b) {
        Drawable d = b.getCompoundDrawables()[2];
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /**
     * Climbs from the view holding text up to the ListView's direct child, which is the row; the
     * text must be on a laid-out row, since findText otherwise gives null and the loop then
     * throws.
     */
    static View row(ListView lv, String text) {
        View v = Host.findText(lv, text);
        while (v.getParent() != lv) {
            v = (View) v.getParent();
        }
        return v;
    }
}
