/*
 * Checks that lesson keys and downloaded-file records written through LessonRepository are read
 * back, replaced and removed through both LessonRepository and DownloadViewModel, with each test
 * building its own repository. The first test saves two lessons and then changes their keys in
 * three ways: an empty server list, a partial list, and a single update. The second test writes
 * real lesson files under the app's files directory. It records them, reads them back by lesson
 * and by path, and deletes them with and without removing the file.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelranix.safedrm.data.http.dto.LessonKeyDto;

import app.database.entity.Lesson;
import app.database.entity.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

/** Lesson keys and local file records through the view models and the app's Room database. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {

    /**
     * Builds a LessonKeyDto from alternating id and key arguments, so keys(12, "k12") holds one
     * entry with id 12 and key "k12", and keys() holds an empty list. An odd argument count runs
     * past the array end on the last id, and a non-Integer id fails its cast.
     */
    private static LessonKeyDto keys(Object... idThenKey) {
        LessonKeyDto dto = new LessonKeyDto();
        dto.keys = new ArrayList<>();
        for (int i = 0; i < idThenKey.length; i += 2) {
            LessonKeyDto.KeysInfo info = new LessonKeyDto.KeysInfo();
            info.id = (Integer) idThenKey[i];
            info.encryption_key = (String) idThenKey[i + 1];
            dto.keys.add(info);
        }
        return dto;
    }

    @Test
    public void lessonKeysAreAppliedAndRevoked() {
        LessonRepository repo = new LessonRepository();
        // Both lessons start with a known key, so each later step shows whether a key was
        // replaced, cleared or kept.
        repo.saveLessonArray(new Lesson(12, "Lesson Video", 1L, "old12", 0L), new Lesson(13, "Lesson PDF", 1L, "old13", 0L));

        // An empty key list leaves every stored key alone.
        repo.applyLessonKeys(keys());
        assertEquals("old13", repo.getLesson(13).key);

        // Lessons missing from the server's list lose their key.
        repo.applyLessonKeys(keys(12, "k12"));
        // Lesson 12 is in the list, so its old key is replaced.
        assertEquals("k12", repo.getLesson(12).key);
        assertEquals("", repo.getLesson(13).key);

        // A single-lesson update sets a key again after applyLessonKeys cleared it.
        repo.updateLessonKey(13, "k13");
        assertEquals("k13", repo.getLesson(13).key);
        // Two rows remain, so none of the key changes added or dropped a lesson.
        assertEquals(2, repo.getAllLessons().size());
    }

    @Test
    public void fileRecordsAreSavedReadAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes files with a lesson header naming lessons 12 and 13, so each record points at a
        // file that exists on disk.
        File video = TestSupport.lessonFile(new File(app.getFilesDir(), "a.vep"), 12, new byte[]{1});
        File pdf = TestSupport.lessonFile(new File(app.getFilesDir(), "b.pdf"), 13, new byte[]{2});
        LessonRepository repo = new LessonRepository();
        repo.saveRecord(video.getPath(), 12);
        repo.saveRecord(pdf.getPath(), 13);

        List<LocalFile> ofLesson12 = repo.getRecords(12);
        assertEquals(1, ofLesson12.size());
        // The record keeps only the last path segment as its file name.
        assertEquals("a.vep", ofLesson12.get(0).fileName);

        DownloadViewModel downloads = new DownloadViewModel();
        // DownloadViewModel sees both records saved through LessonRepository, so the two share one
        // store.
        assertEquals(2, downloads.getAllRecords().size());
        downloads.updateRecordTime(5000L, video.getPath());
        assertEquals(5000L, downloads.getRecord(video.getPath()).getFileSize());

        // Deleting with removeFile takes the file too; deleteRecordArray keeps it.
        downloads.deleteRecords(true, downloads.getRecord(video.getPath()));
        assertNull(downloads.getRecord(video.getPath()));
        assertFalse(video.exists());
        // The PDF record is fetched by path just before deleting it, and the file is checked
        // afterwards to show it was left in place.
        downloads.deleteRecordArray(downloads.getRecord(pdf.getPath()));
        assertTrue(downloads.getAllRecords().isEmpty());
        assertTrue(pdf.exists());
    }
}
