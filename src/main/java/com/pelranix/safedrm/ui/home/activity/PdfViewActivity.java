/*
 * Displays a lesson PDF as a vertical list of page images. initViews must run before initData,
 * because initData uses the settings view model made there. initData reads the local file and
 * lesson extras, applies the lesson's capture settings and starts decryption on a new thread.
 * loadPdfBytes then renders on that same thread and hands only the finished bitmaps to the UI
 * thread.
 */
package com.pelranix.safedrm.ui.home.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelranix.safedrm.R;

import app.base.BaseActivity;
import app.database.entity.Lesson;
import app.database.entity.LessonSettings;
import app.database.entity.LocalFile;
import app.session.AppLog;
import app.ui.activities.PdfDecryptTask;
import app.viewmodel.DownloadViewModel;
import app.viewmodel.LessonSettingsViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a lesson PDF: PdfDecryptTask decrypts it off the main thread and hands the bytes to
 * loadPdfBytes, which renders every page into an image of the list.
 */
public class PdfViewActivity extends BaseActivity {

    public DownloadViewModel fileViewModel;
    public LessonSettingsViewModel lessonSettingsViewModel;
    public LocalFile localFileInfo;
    public Lesson lessonInfo;
    public TextView titleText;
    public LinearLayout pagesLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_view;
    }

    @Override
    public void initViews() {
        fileViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        lessonSettingsViewModel = new ViewModelProvider(this).get(LessonSettingsViewModel.class);
        titleText = findViewById(R.id.pdf_title);
        pagesLayout = findViewById(R.id.pdf_pages);
    }

    @Override
    public void initData() {
        // Both extras are read without checks, and localFileInfo.lessonId is used right below, so
        // a missing file extra ends in a NullPointerException.
        localFileInfo = getIntent().getParcelableExtra("PdfViewActivity_EXTRA_LOCAL_FILE_INFO");
        lessonInfo = getIntent().getParcelableExtra("PdfViewActivity_EXTRA_LESSON_INFO");
        // Settings are looked up by the file's lessonId, not by the lesson extra.
        LessonSettings settings = lessonSettingsViewModel.getSettings(localFileInfo.lessonId);
        applyCaptureSettings(settings);
        // Decryption runs on a plain new thread, so loadPdfBytes and all of its work before
        // runOnUiThread happen off the main thread.
        new Thread(new PdfDecryptTask(this)).start();
    }

    /**
     * Renders the decrypted PDF's pages, through a temp file in app storage that is deleted
     * afterwards, and shows them. Runs on the decrypting thread.
     */
    public void loadPdfBytes(byte[] bytes) {
        final List<Bitmap> pages = new ArrayList<>();
        File file = null;
        try {
            // PdfRenderer needs a seekable file descriptor rather than a byte array, so the bytes
            // go to a temp file in the cache folder first. The finally block deletes that file
            // whether rendering worked or not.
            file = File.createTempFile("lesson", ".pdf", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // Every page is drawn at the screen's full pixel width, and its height keeps the
            // page's aspect ratio.
            int width = getResources().getDisplayMetrics().widthPixels;
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                PdfRenderer renderer = new PdfRenderer(fd);
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // Example: on a 1080-pixel-wide screen, a 612 by 792 point page gets 1080 *
                    // 792 / 612 = 1397 pixels of height, because integer division rounds down.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // A new ARGB_8888 bitmap is transparent and render draws only the page
                    // content, so the bitmap is filled white first.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // A PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage.
                    page.close();
                    pages.add(bitmap);
                }
                renderer.close();
            }
        } catch (IOException e) {
            // An IOException is only logged. The pages rendered before it are still shown, and
            // none are shown if the temp file could not be written.
            AppLog.error("pdf: " + e);
        } finally {
            if (file != null) {
                file.delete();
            }
        }
        // Views may be changed only on the UI thread, so all bitmaps go over in one Runnable and
        // are added in page order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Bitmap page : pages) {
                    ImageView imageView = new ImageView(PdfViewActivity.this);
                    // With adjustViewBounds and a wrap_content height, each image at full width
                    // takes the height that matches its bitmap's aspect ratio.
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(page);
                    pagesLayout.addView(imageView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        });
    }
}
