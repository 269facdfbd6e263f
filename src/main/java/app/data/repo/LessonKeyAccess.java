package app.data.repo;

import app.db.DatabaseManager;
import app.database.entity.User;

public class LessonKeyAccess {

    public LessonKeyAccess() {
    }

    public void saveKeys(User... users) {
        DatabaseManager.getInstance().database.userDao().insertAll(users);
    }

    public User getKey() {
        return DatabaseManager.getInstance().database.userDao().getLatestUser();
    }

}
