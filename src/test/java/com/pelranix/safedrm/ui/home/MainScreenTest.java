/*
 * Drives MainActivity, its settings tab, WebActivity and LoginMainActivity under Robolectric
 * against a local ApiServer, with alice logged in before each test. Each test builds a fresh
 * activity and acts through clicks that drain the main looper. Where the result comes from server
 * or background work, the tests poll with TestSupport.waitFor until it appears. tearDown stops the
 * server and clears the stored language, because the language test leaves Hindi selected. If that
 * choice were kept, later tests would read translated tab and button texts.
 */
package com.pelranix.safedrm.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.MainActivity;
import com.pelranix.safedrm.ui.home.activity.WebActivity;
import com.pelranix.safedrm.ui.home.adapter.MainTabPagerAdapter;
import com.pelranix.safedrm.ui.home.fragment.SettingFragment;
import com.pelranix.safedrm.ui.login.activity.LoginMainActivity;
import com.pelranix.safedrm.ui.login.activity.SplashActivity;
import com.pelranix.safedrm.ui.setting.activity.ModifyUserInfoActivity;
import com.pelranix.safedrm.widget.dialog.BottomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.session.LanguageSettings;
import app.session.UserSession;
import stubs.server.ApiServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ApiServer server;

    @Before
    public void setUp() {
        // The server must be listening before any activity is built, because the main screen asks
        // it for settings as soon as it starts.
        server = ApiServer.start(8088);
        // Stores alice's session and school so the settings tab has a user, an email and a school
        // name to show.
        TestSupport.logInAlice();
    }

    @After
    public void tearDown() {
        server.stop();
        LanguageSettings.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
    }

    /**
     * Reaches into the pager's adapter for tab 1, which is the Settings tab in the tab bar order
     * the first test checks.
     */
    private static SettingFragment settings(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return (SettingFragment) ((MainTabPagerAdapter) pager.getAdapter()).tabs.get(1).fragment;
    }

    /**
     * Draining the main looper after the click runs the work the click posted, such as tab
     * switches, dialogs and activity starts, before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsBothTabsAndStoresTheWatermark() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.tab_bar);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Home", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("Settings", ((TextView) tabBar.getChildAt(1)).getText().toString());
        // Home starts selected, and clicking tab 1 must move both the pager and the selection
        // highlight.
        assertTrue(tabBar.getChildAt(0).isSelected());

        click(tabBar.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabBar.getChildAt(1).isSelected() && !tabBar.getChildAt(0).isSelected());
        // get_settings answered through MainWatermarkObserver into the local table
        TestSupport.waitFor(() -> activity.watermarkViewModel.getWatermark() != null);
    }

    @Test
    public void viewIntentFileReachesUriLiveData() throws Exception {
        File file = TestSupport.lessonFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in/a.vep"),
                12, new byte[]{1, 2, 3});
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The VIEW intent's file URI is turned into its absolute path and published through
        // getUriLiveData, possibly after background work, hence the polling.
        TestSupport.waitFor(() -> file.getAbsolutePath().equals(activity.getUriLiveData().getValue()));

        // A scheme with no local file gives an empty path
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/a.vep"));
        MainActivity other = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // An http URI has no file behind it, so the published value is the empty string rather
        // than null.
        TestSupport.waitFor(() -> "".equals(other.getUriLiveData().getValue()));
    }

    @Test
    public void settingsShowStoredUserAndOpenUserInfo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingFragment fragment = settings(activity);
        View root = fragment.getView();
        assertEquals("alice@example.com", ((TextView) root.findViewById(R.id.email)).getText().toString());
        assertEquals("alice", ((TextView) root.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Demo School", ((TextView) root.findViewById(R.id.school_name)).getText().toString());
        // The expiry date set by logInAlice is shown as a formatted date, and the pattern accepts
        // either of two years.
        assertTrue(((TextView) root.findViewById(R.id.expired)).getText().toString().matches(".*(2099|2100).*"));

        // returning from About with RESULT_OK refreshes: an account that never expires
        UserSession.getInstance().getCurrentSession().expirationDate = 0;
        // The fragment reads the session again on this result, so setting expirationDate to 0 just
        // before makes it show the no-expiration text.
        fragment.onActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.no_expiration_date),
                ((TextView) root.findViewById(R.id.expired)).getText().toString());

        // The user info row opens ModifyUserInfoActivity, and this is read back as the next
        // started activity.
        click(root.findViewById(R.id.user_info));
        assertEquals(ModifyUserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEmptiesTokenAndOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logging out empties the stored token rather than removing the user, closes the main
        // screen and starts the login screen.
        click(settings(activity).getView().findViewById(R.id.log_out));
        assertEquals("", UserSession.getInstance().sessionProvider.getLatestUser().token);
        assertTrue(activity.isFinishing());
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageChoiceIsStoredAndRestartsAtSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingFragment fragment = settings(activity);
        click(fragment.getView().findViewById(R.id.switch_language));
        // The language chooser is a BottomDialog added under the tag switchLanguageDialog, and its
        // list offers five languages.
        BottomDialog dialog = (BottomDialog) fragment.getParentFragmentManager().findFragmentByTag("switchLanguageDialog");
        RecyclerView list = dialog.recyclerView;
        assertEquals(5, list.getAdapter().getItemCount());
        // Measuring and laying out the list at 480 by 800 makes the RecyclerView create its row
        // views; without this, getChildAt(4) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.getChildAt(4)); // Hindi

        // Clicking row 4 stores language index 4, and the main screen finishes so the app restarts
        // at SplashActivity.
        assertEquals(4, LanguageSettings.getInstance(activity).getLanguageIndex());
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The screens started after the restart read their texts in Hindi.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("होम", ((TextView) ((LinearLayout) restarted.findViewById(R.id.tab_bar)).getChildAt(0)).getText().toString());
        assertEquals("भाषा", ((TextView) settings(restarted).getView().findViewById(R.id.switch_language)).getText().toString());
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        assertEquals("साइन इन करें", ((TextView) login.findViewById(R.id.sign_in)).getText().toString());
    }

    @Test
    public void webActivityShowsTheShippedHelpPage() throws Exception {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // WebActivity loads a help page packaged in the app's assets into its WebView on creation.
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/help/wifi_import.html", url);
        // Opening the asset path throws if the page is not packaged, so this line fails the test
        // for a missing file, and the stream is closed at once.
        activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
        // The back button only finishes the activity.
        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }
}
