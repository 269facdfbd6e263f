/*
 * Checks that a saved session outlives its in-memory copy and that logout ends it. isLogin is
 * tested with loginSession cleared, so its answer must come from what saveSession stored.
 */
package app.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelranix.safedrm.data.http.dto.UserDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /**
     * Runs before and after every test, so a session cached in the shared singleton never carries
     * over between tests.
     */
    @Before
    @After
    public void clearSession() {
        UserSession.getInstance().loginSession = null;
    }

    @Test
    public void storedUserIsLoggedInUntilLogoutEmptiesTheToken() {
        UserSession session = UserSession.getInstance();
        assertFalse(session.isLogin());

        UserDto profile = new UserDto();
        profile.userId = 7;
        profile.userName = "alice";
        session.saveSession(profile, "token-1", "secret1", 1);
        session.loginSession = null; // as after a restart: read back from the user table
        assertTrue(session.isLogin());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // logout needs an Activity, so a bare one is built. Afterwards isLogin is false both at
        // once and after the cache is cleared again, so the stored data no longer counts as logged
        // in.
        session.logout(activity, false);
        assertFalse(session.isLogin());
        session.loginSession = null;
        assertFalse(session.isLogin());
    }
}
