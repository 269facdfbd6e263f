/*
 * Robolectric tests of MainActivity's home tab (HomeFragment2), the older HomeFragment list and
 * FilesActivity, with an ApiServer started in setUp and stopped in tearDown. Lesson files are
 * created under external storage and, when asked, recorded against a lesson id in
 * LessonRepository. start() then builds MainActivity and takes HomeFragment2 from the first tab of
 * the pager adapter. The helpers lay RecyclerViews out at a fixed size so that rows exist, click
 * views and drain the main looper, open entries of the add menu, and read either the toast text or
 * the file path carried by a started viewer's intent.
 */
package com.pelranix.safedrm.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.service.SearchService;
import com.pelranix.safedrm.ui.home.activity.FilesActivity;
import com.pelranix.safedrm.ui.home.activity.MainActivity;
import com.pelranix.safedrm.ui.home.activity.PdfViewActivity;
import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;
import com.pelranix.safedrm.ui.home.activity.WIFIImportActivity;
import com.pelranix.safedrm.ui.home.adapter.MainTabPagerAdapter;
import com.pelranix.safedrm.widget.dialog.BottomDialog;
import com.pelranix.safedrm.widget.dialog.TipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.database.entity.Lesson;
import app.database.entity.LocalFile;
import app.session.FileScanner;
import app.session.LicenseVerifier;
import app.ui.ToastHelper;
import app.viewmodel.DownloadViewModel;
import app.viewmodel.LessonRepository;
import stubs.server.ApiServer;
import testsupport.TestSupport;

/** The home tab (HomeFragment2 in MainActivity), the old lesson list (HomeFragment) and FilesActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private ApiServer server;
    private Application app;
    private LessonRepository repo;
    private MainActivity activity;
    private HomeFragment2 home;

    @Before
    public void setUp() {
        server = ApiServer.start(8088);
        app = RuntimeEnvironment.getApplication();
        LicenseVerifier.instance = null; // a singleton that would keep an earlier test's database
        TestSupport.logInAlice();
        repo = new LessonRepository();
        ShadowEnvironment.addExternalDir("sdcard"); // the device's storage, read by isExternalStorageManager
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File file(String name, long lessonId, boolean record) throws Exception {
        // Every file holds the same three bytes; with record false the path is not linked to a
        // lesson and only the storage search can find the file.
        File f = TestSupport.lessonFile(new File(Environment.getExternalStorageDirectory(), name), lessonId, new byte[]{1, 2, 3});
        if (record) repo.saveRecord(f.getPath(), lessonId);
        return f;
    }

    /** The app-op behind Environment.isExternalStorageManager, as the all-files access setting sets it. */
    private void allFilesAccess(int mode) {
        // Sets the mode for this app's uid and package name, which is the pair the app-op is
        // looked up by.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), mode);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The home tab is the first entry of the pager adapter's tabs.
        home = (HomeFragment2) ((MainTabPagerAdapter) pager.getAdapter()).tabs.get(0).fragment;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no child views until it is measured and laid out; at 480x800 the
        // few rows these tests use all fit, so child index equals adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private View fileRow(String name) {
        List<LocalFile> data = home.filesAdapter.getData();
        // Finds the adapter position by path suffix and fails the test if no listed record ends
        // with the name.
        for (int i = 0; i < data.size(); i++) if (data.get(i).path.endsWith(name)) return row(home.recyclerView, i);
        throw new AssertionError(name + " not listed");
    }

    private static void click(View view) {
        view.performClick();
        // Draining the main looper lets fragment transactions, dialogs and list updates caused by
        // the click take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addMenu(int position) {
        // Opens the add menu, a BottomDialog tagged importFileDialog, and clicks the row at
        // position; in these tests row 0 is WiFi import and row 1 is the storage search.
        click(home.getView().findViewById(R.id.add));
        BottomDialog menu = (BottomDialog) home.getParentFragmentManager().findFragmentByTag("importFileDialog");
        click(row(menu.recyclerView, position));
    }

    private String toast() {
        // Reads the toast kept by ToastHelper rather than the one ShadowToast saw last.
        return ((TextView) ToastHelper.getInstance().toast.getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    private String started(Class<?> type) {
        // Viewers may start only after background work, so the test waits for a started intent;
        // getNextStartedActivity then consumes it, and the extra key is the simple class name plus
        // a suffix, for example PdfViewActivity_EXTRA_LOCAL_FILE_INFO.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return ((LocalFile) intent.getParcelableExtra(type.getSimpleName() + "_EXTRA_LOCAL_FILE_INFO")).path;
    }

    @Test
    public void listShowsRecordsByTypeAndSavesLicensedCoursesOnAttach() throws Exception {
        // Lesson 13 starts as "old name", so the wait passes only once the tab has added lesson 12
        // and renamed lesson 13 from the courses it fetches on attach.
        repo.saveLessonArray(new Lesson(13, "old name", 1L, "", 0L));
        file("Movies/a.vep", 12, true);
        file("Docs/b.pdf", 13, true);
        start();
        TestSupport.waitFor(() -> repo.getLesson(12) != null && "Lesson PDF".equals(repo.getLesson(13).lessonName));

        assertEquals(2, home.filesAdapter.getItemCount());
        View vep = fileRow("a.vep");
        assertEquals("a.vep", ((TextView) vep.findViewById(R.id.file_name)).getText().toString());
        // The icon follows the file type: one mipmap for .vep rows and another for .pdf rows.
        assertEquals(R.mipmap.veplogoic_01, shadowOf(((ImageView) vep.findViewById(R.id.file_type_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.pdflogoic_01, shadowOf(((ImageView) fileRow("b.pdf").findViewById(R.id.file_type_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editModeSelectsAllAndDeletesTheRecords() throws Exception {
        file("a.vep", 12, true);
        file("b.pdf", 13, true);
        start();
        // Tapping the edit toggle shows the edit bar, and "check all" selects every row and shows
        // its check icon.
        click(home.editCB);
        assertEquals(View.VISIBLE, home.editContainer.getVisibility());
        click(home.checkAllTV);
        assertTrue(home.checkAllTV.isSelected() && fileRow("a.vep").isSelected());
        assertEquals(View.VISIBLE, fileRow("b.pdf").findViewById(R.id.check_icon).getVisibility());

        // Delete clears the list and also removes every record from the database.
        click(home.getView().findViewById(R.id.delete));
        assertEquals(0, home.filesAdapter.getItemCount());
        assertTrue(new DownloadViewModel().getAllRecords().isEmpty());
    }

    @Test
    public void wifiImportOpensForResult1011AndItsResultReloadsTheList() throws Exception {
        start();
        addMenu(0);
        // The WiFi import screen is started for a result; the record is added only after that, so
        // only the reload triggered by the result can put it in the list.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WIFIImportActivity.class.getName(), forResult.intent.getComponent().getClassName());

        file("a.vep", 12, true);
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals(1, home.filesAdapter.getItemCount());
    }

    @Test
    public void withoutAllFilesAccessTheSearchLeadsToTheSetting() {
        // MODE_ERRORED makes Environment.isExternalStorageManager report no access, so the search
        // first shows a dialog whose OK button opens the all-files access setting.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        start();
        addMenu(1);
        FragmentManager fm = home.getParentFragmentManager();
        click(fm.findFragmentByTag("dialog").getView().findViewById(R.id.ok));
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", shadowOf(app).getNextStartedActivity().getAction());
        // The search dialog is never shown while access is missing.
        assertNull(fm.findFragmentByTag("searchEverywhereDialog"));
    }

    @Test
    public void storageSearchRecordsTheLicensedFilesAndShowsThem() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        File root = Environment.getExternalStorageDirectory();
        // A mounted primary volume at the external storage root gives the search a place to walk.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", root, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        // Of the four files, only a.vep and b.pdfx belong to stored lessons with a searched
        // extension; c.vep names lesson 99, which has no course, and d.txt has an extension that
        // is not searched.
        file("Movies/a.vep", 12, false);
        file("Docs/b.pdfx", 13, false);
        file("c.vep", 99, false); // no licensed course
        file("d.txt", 12, false); // not searched for
        SearchService service = Robolectric.setupService(SearchService.class);
        // Binding to SearchService hands back the binder of this service instance directly, so the
        // fragment talks to it without a real bind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SearchService.class),
                new ComponentName(app, SearchService.class), service.onBind(null));

        start();
        addMenu(1);
        FragmentManager fm = home.getParentFragmentManager();
        assertEquals(R.string.stop, home.tipsDialog.getArguments().getInt(TipsDialog.buttonKey)); // shown with Stop
        // The search is done when the search dialog has been removed and exactly the two licensed
        // files are listed.
        TestSupport.waitFor(() -> home.filesAdapter.getItemCount() == 2 && fm.findFragmentByTag("searchEverywhereDialog") == null);
        fileRow("a.vep");
        fileRow("b.pdfx");
        assertEquals(2, new DownloadViewModel().getAllRecords().size());

        // Stop ends the walk at the next file.
        FileScanner scanner = FileScanner.getInstance();
        scanner.scanning = false;
        List<File> seen = new ArrayList<>();
        // The callback flips scanning after the first file; the test expects exactly one callback
        // and nothing left in foundFiles.
        scanner.scanFiles(root.getPath(), f -> {
            seen.add(f);
            scanner.scanning = true;
        }, ".vep");
        assertEquals(1, seen.size());
        assertTrue(FileScanner.foundFiles.isEmpty());
    }

    @Test
    public void openingAFileChecksDiskAndKeyThenStartsTheViewer() throws Exception {
        // Lesson 12 has an empty key and lesson 13 has key k13; gone.vep is recorded but never
        // written, so three rows are listed at first.
        repo.saveLessonArray(new Lesson(12, "Lesson Video", 1L, "", 0L), new Lesson(13, "Lesson PDF", 1L, "k13", 5L));
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.vep");
        repo.saveRecord(gone.getPath(), 12);
        File vep = file("a.vep", 12, true);
        File pdf = file("b.pdf", 13, true);
        start();
        // Clicks wait until MainActivity has loaded a watermark.
        TestSupport.waitFor(() -> activity.watermarkViewModel.getWatermark() != null);

        // A row whose file is missing shows file_not_found, drops its record, and leaves two rows.
        click(fileRow("gone.vep"));
        assertEquals(app.getString(R.string.file_not_found), toast());
        assertNull(new DownloadViewModel().getRecord(gone.getPath()));
        assertEquals(2, home.filesAdapter.getItemCount());

        // A lesson with an empty key shows unauthorized and starts no viewer.
        click(fileRow("a.vep"));
        assertEquals(app.getString(R.string.unauthorized), toast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        click(fileRow("b.pdf"));
        assertEquals(pdf.getPath(), started(PdfViewActivity.class));
        // Once lesson 12 has a key, the same row opens VideoPlayActivity on its path.
        repo.updateLessonKey(12, "k12");
        click(fileRow("a.vep"));
        assertEquals(vep.getPath(), started(VideoPlayActivity.class));
    }

    @Test
    public void oldHomeListsLessonsWithFilesAndRefreshesOnTheLocalBroadcast() throws Exception {
        // Lesson 14 has no recorded file, so the old list shows only lessons 12 and 13.
        repo.saveLessonArray(new Lesson(12, "Lesson Video", 1L, "", 0L), new Lesson(13, "Lesson PDF", 1L, "k13", 0L));
        repo.saveLessonArray(new Lesson(14, "No files", 1L, "k14", 0L));
        file("a.vep", 12, true);
        file("b.pdf", 13, true);
        start();
        TestSupport.waitFor(() -> activity.watermarkViewModel.getWatermark() != null);
        HomeFragment old = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its adapter can be checked right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();

        assertEquals(2, old.homeAdapter.getItemCount());
        // Row order is not fixed, so the index of lesson 12 is found first; only that row, whose
        // key is empty, shows the authorize badge.
        int video = old.homeAdapter.getItem(0).lessonId == 12 ? 0 : 1;
        View badge = row(old.recyclerView, video).findViewById(R.id.authorize_state);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.GONE, row(old.recyclerView, 1 - video).findViewById(R.id.authorize_state).getVisibility());

        click(row(old.recyclerView, 1 - video));
        // Clicking lesson 13 opens FilesActivity for a result with lesson id 13 as a long extra.
        ShadowActivity.IntentForResult files = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilesActivity.class.getName(), files.intent.getComponent().getClassName());
        assertEquals(13L, files.intent.getLongExtra("FilesActivity_EXTRA_LESSON_ID", 0));

        old.refreshLayout.setRefreshing(true);
        // The local broadcast makes the fragment re-check keys, and the refresh spinner is cleared
        // when the answer arrives.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("HomeFragment_ACTION_REFRESH_LESSON_AUTH"));
        TestSupport.waitFor(() -> !old.refreshLayout.isRefreshing()); // the key answer arrived (refused)
    }

    @Test
    public void filesActivityListsTheLessonsRecordsAndReturnsOk() throws Exception {
        repo.saveLessonArray(new Lesson(12, "Lesson Video", 1L, "k12", 0L));
        File vep = file("a.vep", 12, true);
        file("b.pdf", 13, true);
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class,
                new Intent(app, FilesActivity.class).putExtra("FilesActivity_EXTRA_LESSON_ID", 12L)).setup().get();
        // Only the record linked to lesson 12 is listed; the record of lesson 13 is left out.
        assertEquals(1, files.adapter.getItemCount());
        assertEquals(vep.getPath(), files.adapter.getItem(0).path);
        assertEquals("Lesson Video", ((TextView) files.findViewById(R.id.files_title)).getText().toString());
        // The screen sets RESULT_OK when it is created, before any user action.
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
    }
}
