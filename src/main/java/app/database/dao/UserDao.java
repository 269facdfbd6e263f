/*
 * Declares the two user operations: a bulk insert and fetching the latest user.
 */
package app.database.dao;

import app.database.entity.User;

public interface UserDao {
    void insertAll(User... users);

    User getLatestUser();
}
