/*
 * Robolectric tests that open the video and PDF lesson screens on a lesson file written with
 * LessonFileFormat. Each file is encrypted under a content key that LicenseVerifier.computeFileKey
 * derives from LESSON_KEY, and its Lesson row is stored with either that key or another one. setUp
 * saves a logged-in session before each test, and the helpers then store per-lesson capture and
 * recording settings and start VideoPlayActivity or PdfViewActivity with the LocalFile record as
 * an extra. Video playback is driven by moving the paused main looper's clock with play, rate and
 * playUntil. The tests expect a non-secure window only when both capture and recording are
 * allowed.
 */
package com.pelranix.safedrm.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.data.http.dto.LessonSettingsDto;
import com.pelranix.safedrm.data.http.dto.UserDto;
import com.pelranix.safedrm.data.http.dto.WatermarkDto;
import com.pelranix.vlc.Config;
import com.pelranix.vlc.LessonFileFormat;

import app.database.entity.Lesson;
import app.database.entity.LocalFile;
import app.session.LicenseVerifier;
import app.session.UserSession;
import app.viewmodel.DownloadViewModel;
import app.viewmodel.LessonRepository;
import app.viewmodel.LessonSettingsViewModel;
import app.viewmodel.WatermarkViewModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import testsupport.TestSupport;

/**
 * The video and PDF screens from behind the key: a lesson file in the stand-in format made with
 * the key of a stored lesson, opened as Home2ItemClickListener opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {

    /**
     * The content key is always derived from this key in lesson(), so a lesson stored with any
     * other storedKey does not match its file.
     */
    private static final String LESSON_KEY = "key-of-lesson";
    /**
     * A minimal PDF whose page tree holds two page objects sharing a 200x300 MediaBox, which is
     * why pdfShowsDecryptedPages waits for exactly two page views; it is encoded as ISO-8859-1 so
     * that each character becomes one byte.
     */
    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 200 300] >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n";

    private Application app;
    /**
     * Kept as a field so the video test can still drive pause and destroy on the same controller
     * after openVideo has returned.
     */
    private ActivityController<VideoPlayActivity> video;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserDto profile = new UserDto();
        profile.userId = 1;
        profile.userName = "alice";
        // Saved before every test so that each screen opens for a logged-in user with user id 1.
        UserSession.getInstance().saveSession(profile, "token-a", "secret1", 1);
    }

    /** A lesson file of lesson id made with the content key of LESSON_KEY; its lesson is stored with storedKey. */
    private LocalFile lesson(long id, String name, byte[] content, String storedKey) throws Exception {
        // A LinkedHashMap keeps the header fields in the order they are put, which is the order
        // they reach LessonFileFormat.write.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("FileSign", String.valueOf(id));
        fields.put("structVersion", "3");
        fields.put("width", "640");
        fields.put("height", "360");
        fields.put("videoSize", String.valueOf(content.length));
        // Config repeats the FileSign, structVersion and videoSize values of the header, so
        // computeFileKey gets the same inputs as the fields written to the file; width and height
        // appear only in the header.
        Config config = new Config();
        config.FileSign = String.valueOf(id);
        config.structVersion = 3;
        config.videoSize = content.length;
        // The key derivation ignores storedKey, so only the key saved with the Lesson row decides
        // whether the screen can use the file.
        String contentKey = LicenseVerifier.getInstance(null).computeFileKey(LESSON_KEY, config);
        File file = new File(app.getFilesDir(), name);
        LessonFileFormat.write(file, fields, contentKey, content);

        // Stores the lesson with the chosen key and the content length, links the file path to its
        // id, and reads the LocalFile back in the form the screens receive it.
        LessonRepository lessons = new LessonRepository();
        lessons.saveLessonArray(new Lesson(id, "Lesson " + id, System.currentTimeMillis(), storedKey, content.length));
        lessons.saveRecord(file.getPath(), id);
        return new DownloadViewModel().getRecord(file.getPath());
    }

    private VideoPlayActivity openVideo(String storedKey, int allowCapture, int allowRecording) throws Exception {
        // The content is the single line duration_ms=60000, and the test later expects "01:00" as
        // the total time and seeks to 30000 inside it.
        LocalFile record = lesson(12, "lesson.vep", "duration_ms=60000\n".getBytes(StandardCharsets.UTF_8), storedKey);
        LessonSettingsDto settings = new LessonSettingsDto();
        settings.setId(12);
        settings.setAllowScreenCapture(allowCapture);
        settings.setAllowScreenRecording(allowRecording);
        // Settings are saved under id 12, the same id as the lesson file, so the screen finds them
        // for this lesson.
        new LessonSettingsViewModel().saveSettings(settings);
        WatermarkDto watermark = new WatermarkDto();
        // Offline play and the text watermark are both switched on; the test checks that the
        // watermark text view shows exactly watermarkText.
        watermark.allowPlayVideoOffline = 1;
        watermark.enableWatermark = 1;
        watermark.watermarkStyle = 0;
        watermark.watermarkText = "alice@example.com";
        watermark.watermarkColor = "#FF0000";
        watermark.watermarkFontSize = 14;
        new WatermarkViewModel().saveWatermark(watermark);

        Intent intent = new Intent(app, VideoPlayActivity.class);
        intent.putExtra("VideoPlayActivity_EXTRA_LOCAL_FILE_INFO", record);
        // setup() takes the activity through create, start and resume, so the screen is live when
        // it is returned.
        video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        return video.get();
    }

    private static void play(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every task that
        // falls due in that span; play(0) runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Media ms played per ms of the main looper's clock over 2 s of it. */
    private static double rate(VideoPlayActivity activity) {
        // Example: media time moving from 1000 to 4000 while the clock moves 2000 ms gives (4000 -
        // 1000) / 2000 = 1.5.
        long clock = SystemClock.uptimeMillis();
        long time = activity.mediaPlayer.getTime();
        play(2000);
        return (activity.mediaPlayer.getTime() - time) / (double) (SystemClock.uptimeMillis() - clock);
    }

    /** Lets the main looper's clock and real time run until the condition holds, 10 s at most. */
    private static void playUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each adding 100 ms of looper time and 50 ms of real sleep, so work on
        // other threads can finish and post back to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            play(100);
            Thread.sleep(50);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    private static boolean secure(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    private static String latestToast() {
        // The toast uses a custom view, so its message is read from the tips_msg TextView inside
        // it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    @Test
    public void videoPlaysChangesSpeedSeeksAndShowsWatermark() throws Exception {
        VideoPlayActivity activity = openVideo(LESSON_KEY, 1, 1);
        // With capture and recording both allowed (1, 1), FLAG_SECURE is expected to be clear.
        assertFalse(secure(activity));
        assertEquals(View.VISIBLE, activity.watermarkTV.getVisibility());
        assertEquals("alice@example.com", activity.watermarkTV.getText().toString());
        assertEquals("1x", activity.speedCB.getText().toString());
        // "01:00" is the 60000 ms duration written by openVideo.
        assertEquals("01:00", activity.totalTimeTV.getText().toString());

        // Playback speed is expected to stay within 0.15 of the nominal rate over 2 s of looper
        // time.
        assertEquals(1.0, rate(activity), 0.15);

        activity.speedCB.setChecked(true);
        // The item at position 4 of the speed popup is the one the test expects to set the label
        // to "1.5x".
        activity.speedPopup.performItemClick(4);
        assertEquals("1.5x", activity.speedCB.getText().toString());
        assertEquals(1.5, rate(activity), 0.15);

        SeekBar.OnSeekBarChangeListener seek = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        // Starting to drag the seek bar pauses the player, and stopping the drag seeks the player
        // to the bar's progress of 30000 ms.
        seek.onStartTrackingTouch(activity.seekBar);
        assertFalse(activity.mediaPlayer.isPlaying());
        activity.seekBar.setProgress(30000);
        seek.onStopTrackingTouch(activity.seekBar);
        assertEquals(30000, activity.mediaPlayer.getTime());
        // After 850 ms of real time and a pass over the due main-thread tasks, currentTime still
        // holds the seek target while the player's own time has moved past it.
        Thread.sleep(850);
        play(0);
        assertEquals(30000, activity.currentTime);
        assertTrue(activity.mediaPlayer.getTime() > 30000);

        // The offline key re-check fails locally (no server): play goes on.
        long end = System.currentTimeMillis() + 1500;
        // Runs due main-thread tasks for 1.5 s of real time, which gives the offline re-check time
        // to fail without closing the screen.
        while (System.currentTimeMillis() < end) {
            play(0);
            Thread.sleep(50);
        }
        assertFalse(activity.isFinishing());
        assertTrue(activity.mediaPlayer.isPlaying());

        // Pausing saves the position.
        video.pause();
        // The saved playback position is read back through the record's getFileSize, which now
        // holds the 30000 ms seek position.
        assertEquals(30000, new DownloadViewModel().getRecord(activity.filePath).getFileSize());

        // Closing the screen releases the library instance
        video.destroy();
        assertTrue(activity.libVlc.released);
    }

    @Test
    public void videoKeyRecheckRefusedByServerClosesScreen() throws Exception {
        // With the server running, the key re-check gets an answer and the refusal closes the
        // screen.
        ApiServer server = ApiServer.start(8088);
        try {
            VideoPlayActivity activity = openVideo(LESSON_KEY, 1, 0);
            // Recording is disallowed (1, 0), so the window is expected to be secure even though
            // capture is allowed.
            assertTrue(secure(activity));
            playUntil(activity::isFinishing);
            assertNotEquals("", latestToast());
            // The refusal toast has text, and it differs from the unauthorized message that the
            // local key mismatch of the PDF test shows.
            assertNotEquals(app.getString(R.string.unauthorized), latestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void videoWithWrongKeyDoesNotPlay() throws Exception {
        // A stored key other than LESSON_KEY does not match the file; with capture disallowed the
        // window is secure.
        VideoPlayActivity activity = openVideo("another-key", 0, 1);
        assertTrue(secure(activity));
        play(2000);
        assertFalse(activity.mediaPlayer.isPlaying());
        // A player time of -1 and a hidden buffering view show that playback never started.
        assertEquals(-1, activity.mediaPlayer.getTime());
        assertEquals(View.GONE, activity.bufferingContainer.getVisibility());
    }

    /**
     * Lesson 13 is used so its settings and record do not overlap the video lesson; the PDF screen
     * also receives the Lesson row as a second extra.
     */
    private PdfViewActivity openPdf(String storedKey, int allowCapture, int allowRecording) throws Exception {
        LocalFile record = lesson(13, "lesson.pdf", PDF.getBytes(StandardCharsets.ISO_8859_1), storedKey);
        LessonSettingsDto settings = new LessonSettingsDto();
        settings.setId(13);
        settings.setAllowScreenCapture(allowCapture);
        settings.setAllowScreenRecording(allowRecording);
        new LessonSettingsViewModel().saveSettings(settings);
        Intent intent = new Intent(app, PdfViewActivity.class);
        intent.putExtra("PdfViewActivity_EXTRA_LOCAL_FILE_INFO", record);
        intent.putExtra("PdfViewActivity_EXTRA_LESSON_INFO", new LessonRepository().getLesson(13));
        ActivityController<PdfViewActivity> controller = Robolectric.buildActivity(PdfViewActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void pdfShowsDecryptedPages() throws Exception {
        PdfViewActivity activity = openPdf(LESSON_KEY, 1, 1);
        assertFalse(secure(activity));
        // Pages are laid out asynchronously, so the test waits until both pages of PDF have a
        // view.
        TestSupport.waitFor(() -> activity.pagesLayout.getChildCount() == 2);
        // The title shows the file name, not the lesson name "Lesson 13".
        assertEquals("lesson.pdf", activity.titleText.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfWithWrongKeyIsRefused() throws Exception {
        PdfViewActivity activity = openPdf("another-key", 0, 1);
        assertTrue(secure(activity));
        TestSupport.waitFor(activity::isFinishing);
        // A wrong key ends in the unauthorized toast, the screen finishes, and no page view is
        // created.
        assertEquals(app.getString(R.string.unauthorized), latestToast());
        assertEquals(0, activity.pagesLayout.getChildCount());
    }
}
