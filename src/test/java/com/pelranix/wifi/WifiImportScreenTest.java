/*
 * Tests WIFIImportActivity running against a real WebService and a local API server. setUp clears
 * the cached LicenseVerifier, sets a login session directly, builds the screen, and starts the
 * service from the intent the screen asked for. tearDown undoes these steps in reverse order. One
 * test fakes a connected Wi-Fi network to check the shown address, copy to clipboard, help, and
 * the back-press dialog. The other uploads lesson files through WebServiceTest.upload and checks
 * how the screen handles each finished upload, depending on whether its lesson is licensed.
 */
package com.pelranix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.WIFIImportActivity;
import com.pelranix.safedrm.ui.home.activity.WebActivity;

import app.database.entity.Lesson;
import app.database.entity.User;
import app.session.LicenseVerifier;
import app.session.UserSession;
import app.viewmodel.LessonRepository;
import app.wifi.server.DownloadChunk;
import app.wifi.server.StoragePaths;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.server.ApiServer;
import testsupport.TestSupport;

/** WIFIImportActivity: the address, help and back, and the parse of a finished upload. */
@RunWith(RobolectricTestRunner.class)
public class WifiImportScreenTest {

    Application app;
    ApiServer api;
    ActivityController<WIFIImportActivity> screen;
    ServiceController<WebService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        api = ApiServer.start(8088);
        LicenseVerifier.instance = null; // its repository must be this test's database
        // The licensed course list "12,13" is what makes lesson 12 accepted and lesson 99 refused
        // in the upload test. The expiry is set to the largest long.
        UserSession.getInstance().loginSession = new User(1, "alice", "alice@example.com", "t", 1, "secret1", 1, Long.MAX_VALUE, "12,13");
        // setup() takes the screen through create, start and resume, and one of these asks for the
        // service to be started.
        screen = Robolectric.buildActivity(WIFIImportActivity.class).setup();
        // The screen asked for the service; start it with that intent.
        service = WebServiceTest.start(shadowOf(app).getNextStartedService());
    }

    @After
    public void tearDown() {
        // The screen is destroyed before the service stops, and loginSession is cleared last so
        // later tests start with no session.
        screen.destroy();
        WebServiceTest.stop(service);
        api.stop();
        UserSession.getInstance().loginSession = null;
    }

    @Test
    public void addressCopiesHelpOpensAndBackAsksDuringATransfer() throws Exception {
        WIFIImportActivity activity = screen.get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks Wi-Fi as connected and gives the Wi-Fi manager a loopback address. The
        // connectivity broadcast then makes the screen rebuild the address it shows from that IP
        // and port 8080.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> activity.ipAddressTV.getText().toString().equals("http://127.0.0.1:8080/"));

        // Clicking the address copies it to the clipboard and shows the copy_success toast.
        activity.ipAddressTV.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:8080/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.copy_success)));

        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer enables clicks again
        activity.findViewById(R.id.help).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A transfer at 5 of 10 bytes counts as in progress, so back press shows the dialog tagged
        // transferTipsDialog and the screen does not finish.
        activity.transferState = new DownloadChunk();
        activity.transferState.expectedSize = 10;
        activity.transferState.bytesWritten = 5;
        activity.onBackPressed();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("transferTipsDialog") != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishedUploadIsParsedUnlicensedDeletedLicensedRecorded() throws Exception {
        WIFIImportActivity activity = screen.get();
        // One temporary file is reused for both lessons. Its bytes are read right after each
        // write, so overwriting it later does not change an upload already built.
        File tmp = File.createTempFile("lesson", ".vep");

        // Lesson 99 is in no licensed course: refused and deleted
        byte[] unlicensed = Files.readAllBytes(TestSupport.lessonFile(tmp, 99, new byte[64]).toPath());
        // The screen parses the finished upload, refuses lesson 99, and deletes the file, so the
        // test waits until the file is gone.
        WebServiceTest.upload("other.vep", unlicensed);
        File other = new File(StoragePaths.WIFI_PATH, "other.vep");
        TestSupport.waitFor(() -> !other.exists());
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.import_fail_un_auth), R.id.tips_msg));

        // An empty file is complete at once, and refused the same way
        WebServiceTest.upload("empty.vep", new byte[0]);
        File empty = new File(StoragePaths.WIFI_PATH, "empty.vep");
        TestSupport.waitFor(() -> !empty.exists());

        // Lesson 12 is licensed: recorded, result OK for the home list, its key asked for and refused
        new LessonRepository().saveLessonArray(new Lesson(12, "Lesson Video", 1, "", 0));
        byte[] licensed = Files.readAllBytes(TestSupport.lessonFile(tmp, 12, new byte[64]).toPath());
        // The file is kept and recorded under its absolute path. The screen sets RESULT_OK, and
        // the key request to the server fails with the toast awaited next.
        WebServiceTest.upload("video.vep", licensed);
        TestSupport.waitFor(() -> ShadowToast.showedCustomToast("Licences are not issued by this server", R.id.tips_msg));
        File video = new File(StoragePaths.WIFI_PATH, "video.vep");
        assertTrue(video.exists());
        assertEquals(video.getAbsolutePath(), new LessonRepository().getRecords(12).get(0).path);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The progress text reaches 100% and transferState stays set after the upload finishes.
        assertEquals("100%", activity.fileProgressTV.getText().toString());
        assertNotNull(activity.transferState);
        tmp.delete();
    }
}
