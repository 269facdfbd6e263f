package app.data.repo;

import app.db.DatabaseManager;
import app.database.dao.LocalFileDao;

public class DatabaseProvider {

    public LocalFileDao database;

    public DatabaseProvider() {
        if (database == null) {
            database = DatabaseManager.getInstance().database.localFileDao();
        }
    }
}
