/*
 * Robolectric tests of the login, register and forgot-password screens that LoginMainActivity
 * hosts with the Navigation component, run against an ApiServer that each test starts fresh with
 * no cached session. The helpers type into EditTexts by id, click a view and drain the main
 * looper, get the NavController of fragment_host, and read the latest toast text. The tests check
 * that signing in opens MainActivity and saves the session and school, that the school id is
 * validated and the server's error message is shown, that registering returns to login, and that
 * the forgot-password flow shows a tips dialog.
 */
package com.pelranix.safedrm.ui.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.login.activity.LoginMainActivity;
import com.pelranix.safedrm.widget.dialog.TipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.database.entity.User;
import app.session.UserSession;
import app.viewmodel.SchoolViewModel;
import stubs.server.ApiServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private ApiServer server;
    private LoginMainActivity activity;

    @Before
    public void setUp() {
        UserSession.getInstance().loginSession = null;
        server = ApiServer.start(8088);
        activity = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper makes navigation and toasts caused by the click visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.fragment_host);
    }

    private static String toastText() {
        // Returns null while no toast has been shown, so waitFor can poll before the first toast
        // appears.
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    @Test
    public void logInReachesMainAndSavesSessionAndSchool() {
        type(R.id.input_school_id, "1");
        type(R.id.input_email_or_user_name, "alice@example.com"); // the email finds the user as the name does
        type(R.id.input_password, "secret1");
        click(R.id.sign_in);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("com.pelranix.safedrm.ui.home.activity.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Clears the cached session so that getCurrentSession has to read back what sign-in saved.
        UserSession.getInstance().loginSession = null;
        User session = UserSession.getInstance().getCurrentSession();
        assertEquals("alice", session.username);
        // The school id comes from the typed "1", and the school's name is stored locally under
        // that id.
        assertEquals(1, session.schoolId);
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("Demo School", new SchoolViewModel().getSchool(1).schoolName);
    }

    @Test
    public void emptyFieldKeepsSignInOffAndWrongPasswordShowsServerMessage() {
        type(R.id.input_email_or_user_name, "alice");
        type(R.id.input_password, "wrong");
        // With the school id still empty, sign in stays disabled.
        assertFalse(activity.findViewById(R.id.sign_in).isEnabled());
        type(R.id.input_school_id, "99999999999999999999"); // too long for a number: refused here
        click(R.id.sign_in);
        // The school id is rejected on the device with login_school_id_error before any request is
        // sent.
        assertEquals(activity.getString(R.string.login_school_id_error), toastText());
        type(R.id.input_school_id, "1");
        assertTrue(activity.findViewById(R.id.sign_in).isEnabled());
        click(R.id.sign_in);
        // With all fields valid the request reaches the server, whose refusal text is shown as the
        // toast; no screen is started and no session is saved.
        TestSupport.waitFor(() -> "Wrong school, username or password".equals(toastText()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void registerToastsAndGoesBackToLogin() {
        click(R.id.create_account);
        // create_account navigates to the register destination.
        assertEquals(R.id.registerFragment, nav().getCurrentDestination().getId());
        type(R.id.input_school_id, " 1 "); // surrounding spaces are trimmed
        type(R.id.input_user_name, "carol");
        type(R.id.input_email, "carol@example.com");
        type(R.id.input_password, "secret3");
        click(R.id.sign_up);
        // A successful sign-up pops back to the login destination and toasts the server's reply.
        TestSupport.waitFor(() -> nav().getCurrentDestination().getId() == R.id.loginFragment);
        assertEquals("Registered", toastText());
    }

    @Test
    public void forgotPasswordHidesLogoAndShowsTips() {
        click(R.id.forgot_password);
        // Opening forgot password hides the logo and developer info but keeps their space, since
        // the views are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.logoIV.getVisibility());
        assertEquals(View.INVISIBLE, activity.developerInfoTV.getVisibility());
        type(R.id.input_email, "alice@example.com");
        type(R.id.input_school_id, "1");
        click(R.id.reset_password);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        // The tips dialog is shown in the child fragment manager of the nav host, not the
        // activity's.
        TestSupport.waitFor(() -> host.getChildFragmentManager().findFragmentByTag("emailTipsDialog") != null);
        TipsDialog dialog = (TipsDialog) host.getChildFragmentManager().findFragmentByTag("emailTipsDialog");
        // Draining the looper lets the dialog finish building its view before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.email_tips_title), dialog.titleTV.getText().toString());
    }
}
