/*
 * Exercises the about screen's three actions against a package manager the test fills in. The
 * underlined more-apps link opens a web page until an app handling market URIs is installed. The
 * mail button shows a toast until a mailto handler exists, and then starts a SENDTO intent with a
 * subject. The home item finishes the activity. Each install adds a fake activity with one intent
 * filter, so the target the app picks depends only on what the test has installed so far.
 */
package hana.nihongorensyulib.team;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import hana.nihongorensyu.team.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs an app whose activity handles action on URIs of scheme. */
    private void install(String pkg, String action, String scheme) {
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity resolve only to filters that carry the default
        // category, so without it the fake app would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    @Test
    public void linksEmailAndBackArrow() {
        // Makes startActivity check that some activity resolves the intent, so an unhandled intent
        // cannot pass as started.
        shadowOf(app).checkActivities(true);
        install("org.browser", Intent.ACTION_VIEW, "https");
        // As MainActivity's drawer starts it.
        AboutUsActivity a = (AboutUsActivity) Host.launch(new Intent(app, AboutUsActivity.class));
        assertNotNull(Host.findText(a.getWindow().getDecorView(), "About us"));

        Spanned link = (Spanned) a.tvMoreApp.getText();
        assertEquals("More apps from us", link.toString());
        // One span running from 0 to the text's length means the whole label is underlined.
        UnderlineSpan[] spans = link.getSpans(0, link.length(), UnderlineSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, link.getSpanStart(spans[0]));
        assertEquals(link.length(), link.getSpanEnd(spans[0]));

        // No store app: the web page.
        Host.tap(a.tvMoreApp);
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // the next tap started.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Hana+Team", web.getDataString());
        install("com.android.vending", Intent.ACTION_VIEW, "market");
        Host.tap(a.tvMoreApp);
        assertEquals("market://developer?id=Hana+Team", shadowOf(a).getNextStartedActivity().getDataString());

        // No mail app: a toast.
        Host.tap(a.fab);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        install("org.mail", Intent.ACTION_SENDTO, "mailto");
        Host.tap(a.fab);
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hana.team@example.com", mail.getDataString());
        assertEquals("JLPT Practice feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(a.isFinishing());
    }
}
