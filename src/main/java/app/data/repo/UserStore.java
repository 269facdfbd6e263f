/*
 * Saves and reads users through the user DAO of the DatabaseManager singleton's database, keeping
 * no state of its own.
 */
package app.data.repo;

import app.db.DatabaseManager;
import app.database.entity.User;

public class UserStore {

    public UserStore() {
    }

    public void saveUsers(User... users) {
        DatabaseManager.getInstance().database.userDao().insertAll(users);
    }

    public User getLatestUser() {
        return DatabaseManager.getInstance().database.userDao().getLatestUser();
    }

}
