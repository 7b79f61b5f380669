/*
 * Drives the launcher activity under Robolectric against an API server started fresh for each
 * test, and checks where the launcher sends the user on a first install and on later starts. Each
 * test builds the launcher from a home-screen intent through launch() or start(). afterTheWait()
 * then idles the main looper past the launcher's delay and takes the next started activity, which
 * the test builds in turn. The later-run tests launch once so that a token and the start ad's
 * picture get stored, then launch again.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalmevex.subscribe.act.AdShowActivity;
import com.dalmevex.subscribe.act.GuideActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dorlavan.subscribe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.ApiStandIn;

/** The launcher: first run through the guide, later runs straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started in setUp and stopped in tearDown. Tests read its state to check what it issued.
     */
    private ApiStandIn server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Called after the server starts so that each test begins from an install that has not run
        // before; a test that needs a later start launches twice.
        StandIn.freshInstall();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreen() {
        AdShowActivity launcher = launch();
        // The token arrives from a background request, so the test polls for up to 10000 ms until
        // the app holds one, then checks that the server issued that exact token.
        StandIn.waitFor("a token from devicereg", APPGlobal::hasToken, 10000);
        assertTrue(server.state().isIssued(APPGlobal.getToken()));

        Intent toGuide = afterTheWait(launcher);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Starts at 1 because page 0 already shows. Idling after each step lets the pager's
        // page-change work run, so the go-main click comes after every page has been reached.
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i); // a swipe to the next page
            shadowOf(Looper.getMainLooper()).idle();
        }
        guide.findViewById(R.id.bt_go_main).performClick();

        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The home tab must be the selected one when the main screen opens from the guide.
        assertTrue(main.findViewById(R.id.fl_home).isSelected());
    }

    @Test
    public void laterRunGoesStraightToTheMainScreenWithTheStoredToken() {
        // The first start stores the token and fetches the start ad's picture in the background.
        // Both waits must pass before the second launch, or that launch would have no cached ad to
        // show.
        afterTheWait(launch());
        StandIn.waitFor("a token from devicereg", APPGlobal::hasToken, 10000);
        String token = APPGlobal.getToken();
        StandIn.waitFor("the start ad's picture on disk", StartTest::startAdCached, 10000);

        // the second start shows the start ad that the first one fetched, with its countdown
        AdShowActivity launcher = launch();
        // btn_second becomes visible once the ad and its countdown are shown.
        View skip = launcher.findViewById(R.id.btn_second);
        StandIn.waitFor("the start ad", () -> skip.getVisibility() == View.VISIBLE, 10000);
        Intent next = afterTheWait(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The second start keeps the token from the first start rather than getting a new one.
        assertEquals(token, APPGlobal.getToken());
    }

    private static boolean startAdCached() {
        // True only once the preference holds a path and the image loader finds a file at that
        // path.
        String pic = new PreferenceTool(RuntimeEnvironment.getApplication()).getString("adShowPic_3_2");
        return pic != null && ImageLoader.get().exists(pic);
    }

    @Test
    public void skippingTheStartAdOpensTheMainScreenOnce() {
        afterTheWait(launch());
        StandIn.waitFor("the start ad's picture on disk", StartTest::startAdCached, 10000);

        AdShowActivity launcher = launch();
        View skip = launcher.findViewById(R.id.btn_second);
        StandIn.waitFor("the start ad", () -> skip.getVisibility() == View.VISIBLE, 10000);
        // The skip must start the main screen at once, with no need to idle the looper first.
        skip.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // the countdown must not start the main screen again when it runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // getNextStartedActivity removed the skip's intent from the queue, so null here means the
        // countdown started nothing more.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void firstRunWaitsForTheStoragePermissionThenShowsTheGuide() {
        // Uses start() without granting storage, so the launcher asks for the permission and must
        // not finish while it waits.
        AdShowActivity launcher = start();
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertFalse(launcher.isFinishing());
        // Removes the permission dialog's intent from the queue, so afterTheWait's check that
        // nothing was started yet still holds.
        shadowOf(launcher).getNextStartedActivity(); // the system's permission dialog

        // Grants the permission in the shadow first, then delivers the result as the system would,
        // with PERMISSION_GRANTED for the single permission requested.
        grantStorage();
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(GuideActivity.class.getName(), afterTheWait(launcher).getComponent().getClassName());
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the launcher as the home screen does, the storage permission granted. */
    private static AdShowActivity launch() {
        // Granting first means the launcher skips the permission request and goes straight to its
        // wait.
        grantStorage();
        return start();
    }

    private static AdShowActivity start() {
        // ACTION_MAIN with CATEGORY_LAUNCHER mirrors a tap on the home screen. setup() runs the
        // launcher through create, start and resume.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), AdShowActivity.class);
        return Robolectric.buildActivity(AdShowActivity.class, intent).setup().get();
    }

    /** Lets the launcher's 3 s wait (or the ad's countdown) pass; the screen it then starts. */
    private static Intent afterTheWait(Activity launcher) {
        // Nothing may have started before the wait. Idling 5 s covers the 3 s delay with margin,
        // and the launcher must be finishing once it has started its next screen.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the launcher started nothing", next);
        assertTrue(launcher.isFinishing());
        return next;
    }
}
