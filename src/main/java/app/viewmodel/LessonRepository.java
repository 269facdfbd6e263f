/*
 * Keeps the local lesson table and the file records tied to lessons in step with server data.
 * Lessons are saved from server listings while keeping any key and size already stored, and
 * applyLessonKeys replaces keys in bulk. Single fields are changed by reading the lesson, editing
 * it and passing it back to insertAll. saveRecord links a file path to a lesson id and is called
 * for each recognised file during a scan.
 */
package app.viewmodel;

import com.pelranix.safedrm.data.http.dto.LessonDto;
import com.pelranix.safedrm.data.http.dto.LessonKeyDto;

import androidx.lifecycle.ViewModel;

import androidx.room.EntityInsertionAdapter;

import app.data.repo.LessonLocalStore;
import app.database.dao.LessonDaoImpl;
import app.database.dao.LocalFileDaoImpl;
import app.database.entity.Lesson;
import app.database.entity.LocalFile;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class LessonRepository extends ViewModel {

    public LessonLocalStore lessonDataSource;

    public LessonRepository() {
        lessonDataSource = new LessonLocalStore();
    }

    public void saveRecord(String path, long lessonId) {
        // The record takes the current time and the file's last path segment as its name; the path
        // itself is not checked for existence.
        LocalFile record = new LocalFile(path, System.currentTimeMillis(), lessonId, new File(path).getName());
        LocalFile[] records = {record};
        ((LocalFileDaoImpl) lessonDataSource.localFileDao).insertAll(records);
        // Looks up the lesson of every stored record
        for (LocalFile item : records) {
            ((LessonDaoImpl) lessonDataSource.lessonDao).getLesson(item.lessonId);
        }
    }

    public List<LocalFile> getRecords(long lessonId) {
        return ((LessonDaoImpl) lessonDataSource.lessonDao).getRecordsByLesson(lessonId);
    }

    public List<Lesson> getAllLessons() {
        return ((LessonDaoImpl) lessonDataSource.lessonDao).getAllLessons();
    }

    public void saveLessons(Collection<LessonDto> flatLessons) {
        for (LessonDto item : flatLessons) {
            // An existing row keeps its key and size while its name and update time are refreshed;
            // a new lesson starts with an empty key and size 0.
            Lesson lesson = getLesson(item.getId());
            if (lesson != null) {
                saveLessonArray(new Lesson(item.getId(), item.getName(), System.currentTimeMillis(), lesson.key, lesson.size));
            } else {
                saveLessonArray(new Lesson(item.getId(), item.getName(), System.currentTimeMillis(), "", 0L));
            }
        }
    }

    public Lesson getLesson(long lessonId) {
        return ((LessonDaoImpl) lessonDataSource.lessonDao).getLesson(lessonId);
    }

    public void updateLessonKey(long lessonId, String key) {
        Lesson lesson = ((LessonDaoImpl) lessonDataSource.lessonDao).getLesson(lessonId);
        // A lesson that is not stored is left alone, and no row is created.
        if (lesson != null) {
            lesson.key = key;
            lessonDataSource.insertAll(lesson);
        }
    }

    public void updateLessonSize(long lessonId, long size) {
        Lesson lesson = ((LessonDaoImpl) lessonDataSource.lessonDao).getLesson(lessonId);
        if (lesson != null) {
            lesson.size = size;
            lessonDataSource.insertAll(lesson);
        }
    }

    public void saveLessonArray(Lesson... lessons) {
        lessonDataSource.insertAll(lessons);
    }

    public void applyLessonKeys(LessonKeyDto lessonKeys) {
        if (lessonKeys != null && lessonKeys.getKeys() != null && lessonKeys.getKeys().size() != 0) {
            List<LessonKeyDto.KeysInfo> keyList = lessonKeys.getKeys();
            LessonDaoImpl lessonDao = (LessonDaoImpl) lessonDataSource.lessonDao;
            List<Lesson> lessonList = lessonDao.getAllLessons();
            long timeMillis = System.currentTimeMillis();
            // Every stored key is cleared first, so a lesson missing from the response ends with
            // an empty key, e.g. stored lessons 1, 2 and 3 with keys returned for 1 and 3 leave
            // lesson 2 with "".
            for (Lesson item : lessonList) {
                item.key = "";
                item.updateTime = timeMillis;
            }
            for (LessonKeyDto.KeysInfo info : keyList) {
                for (Lesson lesson : lessonList) {
                    // Keys for ids not stored locally are ignored, and if an id appears twice the
                    // later entry wins.
                    if (info.getId() == lesson.lessonId) {
                        lesson.key = info.getEncryption_key();
                    }
                }
            }
            // Write all lessons back inside one database transaction
            lessonDao.database.assertNotSuspendingTransaction();
            // All lessons, including those just cleared, are written in one transaction, so a
            // failure leaves the old keys in place.
            lessonDao.database.beginTransaction();
            try {
                EntityInsertionAdapter<Lesson> adapter = lessonDao.insertionAdapter;
                adapter.insert(lessonList);
                lessonDao.database.setTransactionSuccessful();
            } finally {
                lessonDao.database.endTransaction();
            }
        }
    }
}
