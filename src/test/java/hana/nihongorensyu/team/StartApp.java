package hana.nihongorensyu.team;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The start command (see README): starts the server replacement, launches SplashActivity as the
 * launcher does, follows every activity the app starts and, for each screen, prints what it
 * shows and saves a PNG of it in target/screens/. A user's taps are given in -Dtaps, separated by
 * '|': a shown text or an image's label taps that view (or its clickable parent; "label#2" the
 * second one), "drawer" opens the drawer, a drawer item's title picks it, "scroll" moves the shown
 * lists down by half their height, and "back" presses back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        Host.startServer();
        // A device streams any audio URL; here every one plays as 30 s of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 200));
        show(Host.launch(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .setClassName("hana.nihongorensyu.team", SplashActivity.class.getName())));
        // The splash waits 1.5 s, then asks the server for an upgrade in the background.
        Host.waitFor("the splash screen to go on", () -> Host.shownDialog() != null
                || shadowOf(screens.peek()).peekNextStartedActivity() != null);
        follow();
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split("\\|")) {
            if (!tap.trim().isEmpty()) {
                perform(tap.trim());
                follow();
            }
        }
    }

    private void perform(String tap) {
        Activity top = screens.peek();
        System.out.println("\n>>> tap: " + tap);
        View root = top.getWindow().getDecorView();
        DrawerLayout drawer = top.findViewById(R.id.drawer_layout);
        if (tap.equals("back")) {
            top.onBackPressed();
            if (top.isFinishing()) {
                screens.pop();
            }
        } else if (tap.equals("scroll")) {
            scroll(root);
        } else if (tap.equals("drawer") && drawer != null) {
            drawer.openDrawer(GravityCompat.START, false);
        } else if (drawer != null && drawer.isDrawerOpen(GravityCompat.START) && menuItem(top, tap) != null) {
            ((NavigationView.OnNavigationItemSelectedListener) top).onNavigationItemSelected(menuItem(top, tap));
        } else {
            String[] label = tap.split("#");
            View window = Host.shownDialog() != null ? Host.shownDialog().getWindow().getDecorView() : root;
            List<View> found = Host.findAll(window, label[0]);
            found.removeIf(view -> !view.getGlobalVisibleRect(new Rect()));
            int index = label.length > 1 ? Integer.parseInt(label[1]) - 1 : 0;
            if (index >= found.size()) {
                throw new AssertionError("nothing shows '" + tap + "' on " + top.getLocalClassName());
            }
            Host.tap(found.get(index));
        }
    }

    private static void scroll(View view) {
        if (view instanceof ListView && view.getGlobalVisibleRect(new Rect())) {
            ((ListView) view).scrollListBy(view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static MenuItem menuItem(Activity top, String title) {
        android.view.Menu menu = ((NavigationView) top.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            android.view.Menu sub = menu.getItem(i).getSubMenu();
            for (int j = 0; sub != null && j < sub.size(); j++) {
                if (title.contentEquals(sub.getItem(j).getTitle())) {
                    return sub.getItem(j);
                }
            }
        }
        return null;
    }

    /** Lets the screen load, follows the activity it started, if any, and shows the result. */
    private void follow() throws Exception {
        Host.settle();
        android.content.Intent intent = shadowOf(screens.peek()).getNextStartedActivity();
        if (intent != null && intent.getComponent() != null) {
            show(Host.launch(intent));
            return;
        }
        if (intent != null) {
            // Another app's screen (the store, a browser, mail): the host only reports it.
            System.out.println("\n--- the app asks the system to open: " + intent.getAction() + " "
                    + intent.getDataString() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        }
        print(screens.peek());
    }

    private void show(Activity activity) throws Exception {
        screens.push(activity);
        Host.settle();
        print(activity);
    }

    private void print(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        Dialog dialog = Host.shownDialog();
        View window = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        String title = activity.getTitle() == null ? "" : activity.getTitle().toString();
        // Drawing first lets a page scroll that a tap started come to its end.
        File png = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        Host.snapshot(window, png);
        System.out.println("\n=== " + name + (dialog != null ? " (dialog)" : "") + ": " + title);
        for (String line : Host.texts(window)) {
            System.out.println("  " + line.replace('\n', ' '));
        }
        System.out.println("  [saved " + png + "]");
    }
}
