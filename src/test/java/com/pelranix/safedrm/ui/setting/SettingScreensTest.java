/*
 * Robolectric tests for the settings screens: password change, activation code, about page and
 * user info. Before each test a local API server is started on port 8088 and the test user is
 * logged in through TestSupport, so every screen finds a stored session. After each test the
 * server is stopped. Clicks go through a helper that idles the main looper, and toasts are read
 * from their custom tips_msg view. Replies from the server arrive off the main thread, so the
 * tests poll with TestSupport.waitFor before asserting on a started activity or a toast.
 */
package com.pelranix.safedrm.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.login.activity.LoginMainActivity;
import com.pelranix.safedrm.ui.setting.activity.AboutUsActivity;
import com.pelranix.safedrm.ui.setting.activity.ActivationCodeActivity;
import com.pelranix.safedrm.ui.setting.activity.ChangePasswordActivity;
import com.pelranix.safedrm.ui.setting.activity.ModifyUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.database.entity.User;
import app.session.UserSession;
import stubs.server.ApiServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private ApiServer server;

    @Before
    public void setUp() {
        // Each test gets its own server on the port the app calls, and tearDown stops it so the
        // next test can bind the port again.
        server = ApiServer.start(8088);
        // Must run before any activity is built, since the screens read the session and school
        // while they are being created.
        TestSupport.logInAlice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling the main looper runs work the click posted, such as toasts or started activities,
     * before the test asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no toast was shown; otherwise the text sits in the toast's custom view
     * under tips_msg, not in a standard message field.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    /**
     * Fills all three password fields in one call, which is enough for the confirmation row to
     * become visible.
     */
    private static void fill(ChangePasswordActivity a, String old, String neu, String confirm) {
        ((EditText) a.findViewById(R.id.input_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.input_new_password)).setText(neu);
        ((EditText) a.findViewById(R.id.input_confirm_password)).setText(confirm);
    }

    @Test
    public void changePasswordSuccessLogsOutWithPasswordCleared() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The confirmation row starts hidden and only shows once the fields hold text, as the next
        // assert checks.
        assertEquals(View.GONE, activity.findViewById(R.id.confirm_password_container).getVisibility());
        fill(activity, "secret1", "secret9", "secret9");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm_password_container).getVisibility());
        click(activity.findViewById(R.id.save));
        // The save request goes to the local server off the main thread, so the test polls until
        // the login screen has been started.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User stored = UserSession.getInstance().sessionProvider.getLatestUser();
        // After a successful change, both token and password are cleared to empty strings rather
        // than null.
        assertEquals("", stored.token);
        assertEquals("", stored.password);
    }

    @Test
    public void changePasswordConfirmationMismatchOnlyShowsTheTip() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // old equals confirmation, new differs: the confirmation of the new one is what counts
        fill(activity, "secret1", "secret9", "secret1");
        click(activity.findViewById(R.id.save));
        // Only the tip is shown: no activity is started and the session token still holds the
        // value logInAlice stored.
        assertEquals(activity.getString(R.string.confirm_password_error_tips), toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("token-alice", UserSession.getInstance().getCurrentSession().token);
    }

    @Test
    public void activationCodeShowsTheServersRefusal() {
        ActivationCodeActivity activity = Robolectric.buildActivity(ActivationCodeActivity.class).setup().get();
        // OK stays disabled until the activation field has text.
        assertFalse(activity.okTV.isEnabled());
        ((EditText) activity.findViewById(R.id.input_activate)).setText("CODE-123");
        assertTrue(activity.okTV.isEnabled());
        click(activity.okTV);
        // The refusal text comes from the server's reply and is shown as a toast, and the screen
        // stays open.
        TestSupport.waitFor(() -> "Licences are not issued by this server".equals(toastText()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutOpensPrivacyPolicyInBrowserAndBackCloses() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.1.2_19", activity.versionTV.getText().toString());
        assertEquals("SafeDRM Privacy Policy", activity.ppTitle.getText().toString());
        // The privacy link opens as a VIEW intent carrying the policy URL, so a browser handles
        // it.
        click(activity.findViewById(R.id.privacy_policy));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.vendor.example/about/privacy-policy.html", intent.getDataString());
        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userInfoShowsNameAndDoneCloses() {
        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        // The name shown comes from the session saved in setUp.
        assertEquals("alice", activity.userNameTV.getText().toString());
        click(activity.findViewById(R.id.carry_out));
        assertTrue(activity.isFinishing());
    }
}
