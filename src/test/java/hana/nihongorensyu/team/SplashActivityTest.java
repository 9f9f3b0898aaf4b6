/*
 * Tests whether SplashActivity opens MainActivity or shows the upgrade dialog, depending on
 * network state and on the document id in MainActivity.KEY_APP. Both KEY_APP fields, the app's and
 * the library's, are static and overwritten by the tests; the instance fields capture them when
 * JUnit builds the test instance, and restore puts them back after each test so later tests start
 * from the same values. splash launches the activity and idles past its delay; assertStartsMain
 * then checks that MainActivity was started with no dialog showing.
 */
package hana.nihongorensyu.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit builds a new instance per test, so this holds the value from before that test changed
     * it.
     */
    private final String keyApp = MainActivity.KEY_APP;
    private final String libraryKey = hana.nihongorensyulib.team.MainActivity.KEY_APP;

    @Before
    public void setUp() {
        Host.startServer();
    }

    @After
    public void restore() {
        MainActivity.KEY_APP = keyApp;
        hana.nihongorensyulib.team.MainActivity.KEY_APP = libraryKey;
    }

    /**
     * Launches the splash as the launcher does and runs it past its 1.5 s delay until it goes on;
     * a documentId other than null stands for the app's.
     */
    private static Activity splash(String documentId) {
        if (documentId != null) {
            MainActivity.KEY_APP = documentId;
        }
        Activity splash = Host.launch(new Intent(Intent.ACTION_MAIN)
                .setClassName("hana.nihongorensyu.team", SplashActivity.class.getName()));
        // Advancing the main looper clock by 1.5 s runs the splash's delayed step; the outcome can
        // arrive later, so the test polls for either a dialog or a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Host.waitFor("the splash to go on", () -> Host.shownDialog() != null
                || shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    private static void assertStartsMain(Activity splash) {
        // Consumes the recorded intent, so a second splash on the same activity would not see it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("MainActivity started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Host.shownDialog());
    }

    @Test
    public void onlineAsksServerThenOpensMainOrForcesUpgrade() {
        // a cold start asks for the app's own document id, up to date in the sample data, not
        // for the library's default
        hana.nihongorensyulib.team.MainActivity.KEY_APP = "JLPTT4TVN";
        // null leaves the app's KEY_APP at its own value; only the library's default was changed,
        // and the splash must still reach MainActivity.
        Activity first = splash(null);
        ImageView logo = first.findViewById(com.utility.androidplatform.R.id.imageView_logo);
        // The logo may load after start, so the test polls until the ImageView has a drawable.
        Host.waitFor("the splash image", () -> logo.getDrawable() != null);
        assertStartsMain(first);

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=hana.nihongorensyu.team"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registers a store activity for the market URI, so the package manager resolves it when
        // the upgrade button sends it.
        shadowOf(first.getPackageManager()).addResolveInfoForIntent(market, store);

        // With this document id set as the app's key, the splash shows the upgrade dialog instead
        // of starting MainActivity.
        Activity upgrade = splash("JLPTT4TVN");
        AlertDialog dialog = (AlertDialog) Host.shownDialog();
        assertNotNull(Host.findText(dialog.getWindow().getDecorView(),
                upgrade.getString(R.string.header_need_to_upgrade_dialog)));
        // While the dialog shows, nothing has been started.
        assertNull(shadowOf(upgrade).peekNextStartedActivity());
        Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idles the main looper so the work the button tap queued runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(market.getData(), view.getData());
        // Accepting the upgrade opens the store URI but leaves the splash open.
        assertFalse(upgrade.isFinishing());

        Activity refused = splash("JLPTT4TVN");
        // Refusing finishes the splash and starts nothing.
        Host.tap(((AlertDialog) Host.shownDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void offlineOpensMainWithoutAskingServer() {
        // The document id of the action-3 row: asking the server would show the upgrade dialog.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same id that forces the upgrade online still leads straight
        // to MainActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertStartsMain(splash("JLPTT4TVN"));

        // A network info in the DISCONNECTED state is treated as offline too: MainActivity opens
        // with no dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertStartsMain(splash("JLPTT4TVN"));
    }
}
