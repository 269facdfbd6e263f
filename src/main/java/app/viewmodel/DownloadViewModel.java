/*
 * Manages stored LocalFile records for downloaded files: lookup by path, listing, deletion with
 * optional removal of the files on disk, and a size and time update. Each method casts the data
 * sources' DAO fields to their generated implementations so it can call queries and the Room
 * deletion adapter directly.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.room.EntityDeletionOrUpdateAdapter;

import app.data.repo.DatabaseProvider;
import app.data.repo.LessonLocalStore;
import app.database.dao.LessonDaoImpl;
import app.database.dao.LocalFileDaoImpl;
import app.database.entity.Lesson;
import app.database.entity.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadViewModel extends ViewModel {

    public DatabaseProvider recordDataSource;
    public LessonLocalStore lessonDataSourceRef;

    public DownloadViewModel() {
        recordDataSource = new DatabaseProvider();
        lessonDataSourceRef = new LessonLocalStore();
    }

    /**
     * Returns the key stored on the record's lesson rather than any field of the record itself.
     */
    public String getRecordPath(LocalFile record) {
        Lesson lesson = ((LessonDaoImpl) lessonDataSourceRef.lessonDao).getLesson(record.lessonId);
        return lesson.key;
    }

    public LocalFile getRecord(String path) {
        return ((LocalFileDaoImpl) recordDataSource.localFileDao).getRecordByPath(path);
    }

    public List<LocalFile> getAllRecords() {
        return ((LocalFileDaoImpl) recordDataSource.localFileDao).getAllRecords();
    }

    /**
     * Each record is deleted in its own transaction, and its file is left on disk.
     */
    public void deleteRecordList(ArrayList<LocalFile> list) {
        for (LocalFile record : list) {
            deleteRecordArray(record);
        }
    }

    public void deleteRecordArray(LocalFile... records) {
        deleteRecords(false, records);
    }

    public void deleteRecords(boolean removeFile, LocalFile... records) {
        // Delete the records inside one database transaction
        LocalFileDaoImpl fileDao = (LocalFileDaoImpl) recordDataSource.localFileDao;
        // Room rejects opening a blocking transaction inside a suspending one;
        // setTransactionSuccessful must precede endTransaction or the deletions roll back.
        fileDao.database.assertNotSuspendingTransaction();
        fileDao.database.beginTransaction();
        try {
            EntityDeletionOrUpdateAdapter<LocalFile> adapter = fileDao.deletionAdapter;
            adapter.handleMultiple(records);
            fileDao.database.setTransactionSuccessful();
        } finally {
            fileDao.database.endTransaction();
        }
        // Files are removed only after the transaction has committed; the result of delete is
        // ignored, so a file that cannot be removed stays without error.
        if (removeFile) {
            for (LocalFile record : records) {
                File file = new File(record.path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    public void updateRecordTime(long updateTime, String path) {
        LocalFile record = getRecord(path);
        // The first argument is stored in fileSize while updateTime gets the current clock;
        // getRecord must find a record for path.
        record.fileSize = updateTime;
        record.updateTime = System.currentTimeMillis();
        ((LocalFileDaoImpl) recordDataSource.localFileDao).insertAll(record);
    }
}
