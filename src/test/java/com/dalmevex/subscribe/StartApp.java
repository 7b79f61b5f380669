/*
 * Drives a first launch from the launcher screen: starts the server, grants both storage
 * permissions, builds AdShowActivity from a launcher intent, then keeps building whatever activity
 * the current screen starts, from that intent, until a screen starts nothing within about ten
 * looper seconds. The guide screen is paged through and its button tapped so the chain goes on. If
 * the last screen is MainActivity, its title, tab bar and first Home rows are printed, every line
 * prefixed with "[start] ". The server is stopped in finally, even when a step fails.
 */
package com.dalmevex.subscribe;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.AdShowActivity;
import com.dalmevex.subscribe.act.GuideActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.entity.Stock;
import com.dorlavan.subscribe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiStandIn;

/**
 * The start command (README, "Start"): the launcher under Robolectric against the API stand-in, as a
 * user starts the app for the first time, followed to the screen it reaches; prints that screen and
 * what it shows. Its name matches no test pattern, so only -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStandIn server = StandIn.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), AdShowActivity.class);
            Activity screen = Robolectric.buildActivity(AdShowActivity.class, launch).setup().get();
            say("started " + screen.getClass().getSimpleName());
            Intent next;
            // Ends when nextScreen returns null, leaving screen as the last one reached.
            while ((next = nextScreen(screen)) != null) {
                // The class comes from the intent's component; asSubclass throws if the name is
                // not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                say("-> " + type.getSimpleName());
                if (screen instanceof GuideActivity) {
                    // The guide starts nothing on its own, so without this tap the loop would stop
                    // on it.
                    goThroughTheGuide(screen);
                }
            }
            say("screen reached: " + screen.getClass().getName());
            if (screen instanceof MainActivity) {
                describeMain(screen);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets up to 10 s pass on the screen; the screen it then starts, or null. */
    private static Intent nextScreen(Activity screen) {
        // Up to 10 rounds: each checks for a started screen, then runs pending main-looper work
        // and advances the looper clock by 1 s, so delayed posts such as timers can fire.
        for (int s = 0; s < 10; s++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // A condition that holds at once makes waitFor idle the main looper exactly once and
            // return.
            StandIn.waitFor(() -> true, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return null;
    }

    /** Swipes to the last page and taps its button. */
    private static void goThroughTheGuide(Activity guide) {
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Starts at 1 because page 0 is already shown; idling after each change lets the pager
        // handle it.
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Button go = (Button) guide.findViewById(R.id.bt_go_main);
        say("   guide: " + pages.getAdapter().getCount() + " pages, tapping \"" + go.getText() + "\"");
        go.performClick();
    }

    private static void describeMain(Activity main) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        // Waits up to 15 s for the Home list to have rows.
        StandIn.waitFor("the Home rows", () -> list.getAdapter() != null && list.getCount() > 0, 15000);
        // Parallel arrays: tabs[i] is the container whose selection is checked and labels[i] its
        // caption; the selected tab prints in brackets.
        int[] tabs = {R.id.fl_home, R.id.fl_myorder, R.id.fl_screen, R.id.fl_recommand, R.id.fl_mine};
        int[] labels = {R.id.tv_home, R.id.tv_myorder, R.id.tv_screen, R.id.tv_remommand, R.id.tv_mine};
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < tabs.length; i++) {
            String label = ((TextView) main.findViewById(labels[i])).getText().toString();
            bar.append(main.findViewById(tabs[i]).isSelected() ? " [" + label + "]" : " " + label);
        }
        say("title: " + ((TextView) main.findViewById(R.id.tv_title)).getText());
        say("tabs:" + bar);
        say("Home list: " + list.getCount() + " rows loaded; the first ones:");
        // Prints at most 6 rows, fewer when the list is shorter.
        for (int i = 0; i < Math.min(6, list.getCount()); i++) {
            Stock item = (Stock) list.getAdapter().getItem(i);
            say("  " + (i + 1) + ". " + texts(list.getAdapter().getView(i, null, list), item));
        }
    }

    /** What a row shows: its words, or the ad carousel's page count. */
    private static String texts(View row, Stock item) {
        // A type 4 row is the ads carousel, reported by ad count rather than text.
        if (item.getType() == 4) {
            return "[ads carousel, " + item.getAdvertiseList().size() + " ads]";
        }
        StringBuilder out = new StringBuilder();
        collect(row, out);
        // U+FFFC, an image span's placeholder, prints as [icon].
        return out.toString().replace("\uFFFC", "[icon]").trim();
    }

    /**
     * Depth-first: a view that is not VISIBLE skips itself and its subtree, each non-empty
     * TextView adds its text after a " | " separator, and groups pass on to their children in
     * order.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
