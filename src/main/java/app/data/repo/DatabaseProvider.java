/*
 * Obtains a LocalFileDao from the shared DatabaseManager database when constructed and exposes it
 * to callers through a public field.
 */
package app.data.repo;

import app.db.DatabaseManager;
import app.database.dao.LocalFileDao;

public class DatabaseProvider {

    public LocalFileDao localFileDao;

    public DatabaseProvider() {
        if (localFileDao == null) {
            localFileDao = DatabaseManager.getInstance().database.localFileDao();
        }
    }
}
