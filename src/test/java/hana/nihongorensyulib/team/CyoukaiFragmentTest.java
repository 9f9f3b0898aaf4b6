/*
 * Tests the listening page, page 2 of ShikenActivity for test 501. It covers playing and pausing
 * each item's audio from its row icon or from the bottom bar, and how the bar, seek bar and time
 * follow playback. It also covers scoring of picked answers, how players on two screens stop each
 * other through CommonEx's listener registry, and how rows keep their answers when ads arrive
 * late. setUp gives each audio URL a length through ShadowMediaPlayer, so playback time advances
 * by idling the main looper. The tall screen gives the list room to lay out all its rows for the
 * label lookups.
 */
package hana.nihongorensyulib.team;

import static hana.nihongorensyulib.team.ShikenActivityTest.buttons;
import static hana.nihongorensyulib.team.ShikenActivityTest.icon;
import static hana.nihongorensyulib.team.ShikenActivityTest.row;
import static hana.nihongorensyulib.team.ShikenActivityTest.score;
import static hana.nihongorensyulib.team.ShikenActivityTest.thumbs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.NativeAdsManager;

import hana.nihongorensyu.team.Host;
import hana.nihongorensyulib.team.adapter.CyoukaiAdapter;
import hana.nihongorensyulib.team.configuration.CommonEx;
import hana.nihongorensyulib.team.interfaces.OnStopMediaPlayer;
import hana.nihongorensyulib.team.model.CyoukaiClientModel;
import hana.nihongorensyulib.team.model.KaitouWakeModel;
import hana.nihongorensyulib.team.manager.ExoPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CyoukaiFragmentTest {
    /**
     * Each audio key is this prefix followed by the item's name and .mp3.
     */
    private static final String AUDIO = "http://ssg-server.example/ssg/audio/n5_1_";
    private ActivityController<ShikenActivity> controller;
    private CyoukaiFragment page;
    private ListView lv;

    @Before
    public void setUp() {
        Host.startServer();
        // the host's part: a device would stream these
        audio("rei", 20000);
        audio("1", 25000);
        audio("2", 24000);
        controller = Robolectric.buildActivity(ShikenActivity.class,
                ShikenActivityTest.intent(ShikenActivity.class, 501, "N5 模擬テスト 1")).setup();
        // Switched to page 2 first, so the listening fragment is created and current before it is
        // looked up.
        controller.get().pager.setCurrentItem(2);
        page = (CyoukaiFragment) ShikenActivityTest.page(controller.get(), 2);
        lv = page.lvGoi;
    }

    @Test
    public void testPlayPauseSwitchEndAndLeave() {
        ImageView play1 = row(lv, "1番").findViewById(R.id.imageview_play_cyoukai);
        ImageView play2 = row(lv, "2番").findViewById(R.id.imageview_play_cyoukai);
        ImageView barPlay = page.getView().findViewById(R.id.iv_play);
        SeekBar seek = page.getView().findViewById(R.id.seekbar);
        TextView time = page.getView().findViewById(R.id.tv_time);
        ExoPlayerManager player = page.mediaPlayerControl.exoPlayerManager;

        // Item 1 is 25000 ms long, so the seek bar's maximum is 25, counted in whole seconds.
        Host.tap(play1);
        Host.waitFor("item 1 to play", player::isPlaying);
        assertEquals(R.drawable.selector_pause_icon, res(play1));
        assertEquals(R.drawable.selector_pause, res(barPlay));
        assertEquals(25, seek.getMax());
        // Idling 5500 ms moves the position to 5.5 s, which shows as 0:05 and progress 5 because
        // partial seconds are dropped.
        idle(5500);
        assertEquals("0:05", time.getText().toString());
        assertEquals(5, seek.getProgress());

        Host.tap(play1);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.selector_play_icon, res(play1));
        assertEquals(R.drawable.selector_play, res(barPlay));

        // Starting item 2 resets item 1's icon and sets the seek bar to item 2's 24 s.
        Host.tap(play2);
        Host.waitFor("item 2 to play", player::isPlaying);
        assertEquals(24, seek.getMax());
        assertEquals(R.drawable.selector_play_icon, res(play1));
        assertEquals(R.drawable.selector_pause_icon, res(play2));

        // the end of the audio resets the controls
        idle(25000);
        // The 25000 ms idled above run past item 2's 24000 ms, so these checks see the state after
        // the audio ends.
        assertFalse(player.isPlaying());
        assertEquals("0:00", time.getText().toString());
        assertEquals(0, seek.getProgress());
        assertEquals(R.drawable.selector_play, res(barPlay));
        assertEquals(R.drawable.selector_play_icon, res(play2));

        // leaving the screen stops playback
        Host.tap(play1);
        Host.waitFor("item 1 to play again", player::isPlaying);
        // Pausing the activity alone must stop the player and reset the bar's icon.
        controller.pause();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.selector_play, res(barPlay));
    }

    @Test
    public void testItemsShowAndScoreButNotTheExample() {
        View item1 = row(lv, "1番");
        assertNotNull(Host.findText(item1, "りんご 三つ"));
        ImageView picture = item1.findViewById(R.id.imageView_cyoukai_syasin);
        Host.waitFor("the picture", () -> picture.getDrawable() != null);
        View script = item1.findViewById(R.id.textView_script);
        // Explanations start hidden; the tap on their label shows the script and the spoken line.
        assertEquals(View.GONE, item1.findViewById(R.id.linear_cyoukai_kaitou_wake_all).getVisibility());
        Host.tap(Host.findText(item1, "解説 / Explanation"));
        assertTrue(script.isShown());
        assertTrue(((TextView) script).getText().toString().startsWith("店で 女の人と 店の人が 話して います。"));
        assertNotNull(Host.findText(item1, "りんごを 三つ ください。"));

        // the example is not scored
        assertEquals("0/2 0", score(controller.get()));
        // Only 1番 and 2番 are scored, so the total stays 2 throughout. Button 1 of 1番 carries the
        // check icon and changes the first number. Picking button 0 on 2番, whose check sits on
        // button 2, changes only the last number.
        Host.tap(buttons(lv, "1番").get(1));
        assertEquals("1/2 0", score(controller.get()));
        assertEquals(R.drawable.ic_check_circle_black_24dp, icon(buttons(lv, "1番").get(1)));
        Host.tap(buttons(lv, "2番").get(0));
        assertEquals("1/2 1", score(controller.get()));
        assertEquals(R.drawable.ic_check_circle_black_24dp, icon(buttons(lv, "2番").get(2)));
        // Once an item is answered its buttons stop taking taps; the example's buttons never take
        // them.
        for (RadioButton b : buttons(lv, "2番")) {
            assertFalse(b.isClickable());
        }
        for (RadioButton b : buttons(lv, "れい")) {
            assertFalse(b.isClickable());
        }
        Host.tap(buttons(lv, "れい").get(2));
        assertFalse(buttons(lv, "れい").get(2).isChecked());
        assertEquals("1/2 1", score(controller.get()));

        // rebinding keeps the choices without scoring them again
        thumbs(controller.get()).get(0).clearAnimation();
        thumbs(controller.get()).get(1).clearAnimation();
        // Rebinding every row must restore the checked buttons from stored state without counting
        // them again.
        page.adapter.notifyDataSetChanged();
        Host.settle();
        assertTrue(buttons(lv, "1番").get(1).isChecked());
        assertTrue(buttons(lv, "2番").get(0).isChecked());
        assertEquals("1/2 1", score(controller.get()));
        assertNull(thumbs(controller.get()).get(0).getAnimation());
        assertNull(thumbs(controller.get()).get(1).getAnimation());
    }

    @Test
    public void testResumingOnePlayerStopsAnotherAndAClosedScreenHearsNoMore() {
        ImageView barPlay = page.getView().findViewById(R.id.iv_play);
        ExoPlayerManager player = page.mediaPlayerControl.exoPlayerManager;
        Host.tap(row(lv, "1番").findViewById(R.id.imageview_play_cyoukai));
        Host.waitFor("item 1 to play", player::isPlaying);
        // The bar button pauses the item that was playing, leaving it ready to resume.
        Host.tap(barPlay);
        assertFalse(player.isPlaying());

        // A second screen with its own page and player, which plays item 2 while the first
        // screen's player is paused.
        ActivityController<ShikenActivity> other = Robolectric.buildActivity(ShikenActivity.class,
                ShikenActivityTest.intent(ShikenActivity.class, 501, "N5 模擬テスト 1")).setup();
        other.get().pager.setCurrentItem(2);
        CyoukaiFragment otherPage = (CyoukaiFragment) ShikenActivityTest.page(other.get(), 2);
        ExoPlayerManager otherPlayer = otherPage.mediaPlayerControl.exoPlayerManager;
        Host.tap(row(otherPage.lvGoi, "2番").findViewById(R.id.imageview_play_cyoukai));
        Host.waitFor("the other screen's item 2 to play", otherPlayer::isPlaying);

        // Resuming the paused player on the first screen must silence the one on the second.
        Host.tap(barPlay);
        Host.waitFor("item 1 to play again", player::isPlaying);
        assertFalse(otherPlayer.isPlaying());

        TextView otherTime = otherPage.getView().findViewById(R.id.tv_time);
        // After the second screen is destroyed its time label is set to a marker value. Firing the
        // stop listeners must leave that value unchanged, showing the destroyed page no longer
        // responds.
        other.pause().stop().destroy();
        otherTime.setText("1:00");
        CommonEx.getINSTANCE().fireOnStopMediaPlayers(true);
        assertEquals("1:00", otherTime.getText().toString());

        // a player registered twice is stopped once
        int[] stops = {0};
        // The same listener added twice receives a single call, so the registry keeps no
        // duplicates.
        OnStopMediaPlayer counted = finished -> stops[0]++;
        CommonEx.getINSTANCE().setOnStopMediaPlayers(counted);
        CommonEx.getINSTANCE().setOnStopMediaPlayers(counted);
        CommonEx.getINSTANCE().fireOnStopMediaPlayers(false);
        assertEquals(1, stops[0]);
        // Removed again so the shared CommonEx instance does not keep calling it.
        CommonEx.getINSTANCE().removeOnStopMediaPlayers(counted);
    }

    @Test
    public void testLateAdsKeepAnswersWithTheirQuestions() {
        // Twelve questions, Q1 to Q12, each with two choices and answer 1. Only Q1 gets an
        // explanation, which is used at the end.
        List<CyoukaiClientModel> rows = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            CyoukaiClientModel q = new CyoukaiClientModel(0);
            q.setBangou("Q" + i);
            q.setKotae(new String[]{"a" + i, "b" + i});
            q.setAnswer(1);
            rows.add(q);
        }
        KaitouWakeModel wake = new KaitouWakeModel();
        wake.setWakeJp("a");
        rows.get(0).setKaitouWakes(Collections.singletonList(wake));
        NativeAdsManager ads = page.listNativeAdsManager;
        // the ads are not in yet when the list comes
        page.listNativeAdsManager = null;
        page.adapter = new CyoukaiAdapter(page, rows);
        lv.setAdapter(page.adapter);
        Host.settle();
        Host.tap(buttons(lv, "Q10").get(1));
        page.listNativeAdsManager = ads;
        // With 12 rows the ad goes to position 7, shifting Q8 onward down by one. Q10, answered at
        // position 9, must keep its check at 10, while Q9 now at 9 stays unchecked.
        page.addNativeAd(page.nextNativeAd());
        Host.settle();
        assertEquals(CyoukaiAdapter.TYPE_ADMOB, page.adapter.getItemViewType(7));
        assertTrue(buttons(lv, "Q10").get(1).isChecked());
        assertFalse(buttons(lv, "Q9").get(1).isChecked());

        // a row bound again to a question without explanations shows none of the last one's
        View first = page.adapter.getView(0, null, lv);
        ViewGroup wakes = first.findViewById(R.id.linear_cyoukai_kaitou_wake);
        assertEquals(1, wakes.getChildCount());
        page.adapter.getView(1, first, lv);
        assertEquals(0, wakes.getChildCount());
    }

    private static void audio(String name, int ms) {
        // Registers a length for one audio URL, so the shadow player reports that length when the
        // URL is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + name + ".mp3"), new ShadowMediaPlayer.MediaInfo(ms, 100));
    }

    private static int res(ImageView v) {
        // The resource id the shown drawable was created from, used to tell the play and pause
        // icons apart.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
