/*
 * Robolectric tests of SplashActivity's routing. With its permissions granted, the splash starts
 * LoginMainActivity or MainActivity depending on the stored session and on an account check
 * against ApiServer; when the permissions are denied it shows a toast and finishes. setUp clears
 * the in-memory loginSession and starts the server, and tearDown stops the server only if a test
 * has not already stopped it and set it to null.
 */
package com.pelranix.safedrm.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.data.http.dto.UserDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.session.UserSession;
import stubs.server.ApiServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        UserSession.getInstance().loginSession = null;
        server = ApiServer.start(8088);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Starts the splash with its permissions granted and returns the class it launches. */
    private String launchedFrom(SplashActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        // Each check moves the looper clock by 100 ms, so delayed main-thread work runs until the
        // splash starts something.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow.peekNextStartedActivity() != null;
        });
        // The splash is expected to finish itself once it has routed.
        assertTrue(splash.isFinishing());
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    private SplashActivity grantedSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly the permissions listed in a fresh SplashActivity's permissions field.
        shadowOf(app).grantPermissions(new SplashActivity().permissions);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void storeSession(long expirationDate) {
        UserDto profile = new UserDto();
        profile.userId = 1;
        profile.userName = "alice";
        profile.expirationDate = expirationDate;
        UserSession.getInstance().saveSession(profile, "token-alice", "secret1", 1);
        // Clearing loginSession leaves only the saved session for the splash to read.
        UserSession.getInstance().loginSession = null;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    @Test
    public void noSessionOrExpiredSessionGoesToLogin() {
        assertEquals(LoginMainActivity.class.getName(), launchedFrom(grantedSplash()));
        // An expiration date of 1000 counts as expired, so the splash goes to login just as it
        // does with no session at all.
        storeSession(1000);
        assertEquals(LoginMainActivity.class.getName(), launchedFrom(grantedSplash()));
        // Neither case shows a toast, unlike the refused account check.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void storedSessionMeetsRefusedAccountCheckAndGoesToLogin() {
        storeSession(4102444800L);
        // An unexpired session is checked with the server, which refuses it; the splash then shows
        // the server's message and goes to login.
        assertEquals(LoginMainActivity.class.getName(), launchedFrom(grantedSplash()));
        assertEquals("Licences are not issued by this server", toastText());
    }

    @Test
    public void accountCheckFailingLocallyGoesToMain() {
        // Stopping the server makes the account check fail locally, and a local failure keeps the
        // stored session and routes to MainActivity; server is set to null so tearDown skips it.
        server.stop();
        server = null;
        storeSession(4102444800L);
        assertEquals("com.pelranix.safedrm.ui.home.activity.MainActivity", launchedFrom(grantedSplash()));
    }

    @Test
    public void deniedPermissionsToastThenClose() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permissions were granted, so the splash asked for them; the test answers every
        // requested permission with a denial.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(100, asked, results);
        assertTrue(toastText().startsWith("SafeDRM"));
        // The splash finishes within one second of looper time after the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
    }
}
