/*
 * Local store that fetches the lesson and local-file DAOs from the shared DatabaseManager database
 * when constructed. Lesson inserts are passed straight to the lesson DAO.
 */
package app.data.repo;

import app.db.DatabaseManager;
import app.database.dao.LessonDao;
import app.database.dao.LocalFileDao;
import app.database.entity.Lesson;

public class LessonLocalStore implements LocalStore {

    public LocalFileDao localFileDao;
    public LessonDao lessonDao;

    public LessonLocalStore() {
        localFileDao = DatabaseManager.getInstance().database.localFileDao();
        lessonDao = DatabaseManager.getInstance().database.lessonDao();
    }

    public void insertAll(Lesson... lessons) {
        lessonDao.insertAll(lessons);
    }
}
