/*
 * Starts a SalesServer before each test, grants permissions, and stops the server afterwards. The
 * single test resolves the package's launch intent and checks that it names SplashScreenActivity.
 * It then runs that activity and lets the main looper advance. The intent the splash screen starts
 * must point at LoginActivity, which is built and set up in turn. collectTexts walks the reached
 * screen's view tree, and the visible, non-empty texts are printed as that screen's content.
 */
package com.calbebex.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbebex.sales.ui.LoginActivity;
import com.calbebex.sales.ui.SplashScreenActivity;
import com.calbebex.server.SalesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: the server stand-in on 127.0.0.1, then the launcher activity from the
 * manifest under Robolectric; prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private SalesServer server;

    @Before
    public void startServer() throws Exception {
        // The server is started first so that its url is known and printed before any activity in
        // the test is built.
        server = SessionTestSupport.startServer();
        System.out.println("Server stand-in: " + server.url());
        // the host's permissions and a push token (no push service here)
        SessionTestSupport.grantAllPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherReachesLoginWithoutAccount() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Idling two seconds of simulated time runs main-looper tasks posted with delays up to
        // that long. Without it, a delayed start from the splash screen would not have happened
        // yet, and getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher went nowhere", next);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The class is loaded from the started intent's component name rather than named directly,
        // so the printout shows whatever screen the launcher actually reached.
        Activity reached = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StringBuilder screen = new StringBuilder("Reached " + reached.getClass().getSimpleName() + ":");
        collectTexts(reached.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    /**
     * Depth-first, parent before children. A view that is not VISIBLE is skipped together with its
     * whole subtree, because the check comes before the recursion, and a TextView with empty text
     * adds nothing.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  [").append(view.getClass().getSimpleName()).append("] ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
