package app.data.repo;

import app.db.DatabaseManager;
import app.database.dao.LessonDao;
import app.database.dao.LocalFileDao;
import app.database.entity.Lesson;

public class LessonLocalStore implements LocalStore {

    public LocalFileDao database;
    public LessonDao lessonDao;

    public LessonLocalStore() {
        database = DatabaseManager.getInstance().database.localFileDao();
        lessonDao = DatabaseManager.getInstance().database.lessonDao();
    }

    public void insertAll(Lesson... lessons) {
        lessonDao.insertAll(lessons);
    }
}
