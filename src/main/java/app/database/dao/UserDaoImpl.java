/*
 * Reads and writes rows of the `user` table through Room's support classes. insertAll hands an
 * array of User objects to the insertion adapter, which compiles its INSERT OR REPLACE statement
 * once and calls bind for each user, all inside a single transaction. getLatestUser runs a fixed
 * query for the row with the greatest updateTime and rebuilds a User from its columns, or returns
 * null when the table is empty. Both methods work through the RoomDatabase passed to the
 * constructor.
 */
package app.database.dao;

import android.database.Cursor;
import app.database.entity.User;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDaoImpl implements UserDao {
  public final RoomDatabase database;

  /**
   * Holds the prepared INSERT that Room reuses across calls; insertAll is its only caller in this
   * class.
   */
  public final EntityInsertionAdapter<User> insertionAdapter;

  public UserDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with a stored one on a primary or unique key
        // replaces it instead of failing, so inserting the same user twice leaves one updated row.
        return "INSERT OR REPLACE INTO `user` (`userId`,`username`,`email`,`token`,`updateTime`,`password`,`schoolId`,`expirationDate`,`licensedCoursesId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final User entity) {
        // Placeholder numbers 1 to 9 follow the column list in createQuery(). Reordering one without the
        // other puts values into the wrong columns.
        statement.bindLong(1, entity.userId);
        // Each nullable String column gets an explicit bindNull; the long fields at positions 1,
        // 5, 7 and 8 are primitives and never need one.
        if (entity.username == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.username);
        }
        if (entity.email == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.email);
        }
        if (entity.token == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.token);
        }
        statement.bindLong(5, entity.getUpdateTime());
        if (entity.password == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.password);
        }
        statement.bindLong(7, entity.schoolId);
        statement.bindLong(8, entity.expirationDate);
        if (entity.licensedCoursesId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.licensedCoursesId);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<User>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `userId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final User entity) {
        statement.bindLong(1, entity.userId);
      }
    };
    new EntityDeletionOrUpdateAdapter<User>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `user` SET `userId` = ?,`username` = ?,`email` = ?,`token` = ?,`updateTime` = ?,`password` = ?,`schoolId` = ?,`expirationDate` = ?,`licensedCoursesId` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final User entity) {
        statement.bindLong(1, entity.userId);
        if (entity.username == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.username);
        }
        if (entity.email == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.email);
        }
        if (entity.token == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.token);
        }
        statement.bindLong(5, entity.getUpdateTime());
        if (entity.password == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.password);
        }
        statement.bindLong(7, entity.schoolId);
        statement.bindLong(8, entity.expirationDate);
        if (entity.licensedCoursesId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.licensedCoursesId);
        }
        statement.bindLong(10, entity.userId);
      }
    };
  }

  @Override
  public void insertAll(final User... users) {
    // Fails fast if the caller is already inside a suspending Room transaction, before any
    // transaction is begun here.
    database.assertNotSuspendingTransaction();
    // All users go in under one transaction. If any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the whole
    // batch back, so three users land as three rows or none.
    database.beginTransaction();
    try {
      insertionAdapter.insert(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the user with the largest updateTime, or null for an empty table; when two rows share
   * that time, SQLite may return either one.
   */
  public User getLatestUser() {
    final String _sql = "select * from user order by updateTime desc limit 1";
    // No bind arguments, hence 0. The statement comes from Room's pool and is handed back by
    // release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are found by name, so the column order produced by select * does not matter; a
      // missing column throws before any row is read.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolId");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfLicensedCoursesId = CursorUtil.getColumnIndexOrThrow(_cursor, "licensedCoursesId");
      final User _result;
      // moveToFirst is false only when no row matched, and LIMIT 1 means at most one row is ever
      // read.
      if(_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final long _tmpSchoolId;
        _tmpSchoolId = _cursor.getLong(_cursorIndexOfSchoolId);
        final long _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
        final String _tmpLicensedCoursesId;
        _tmpLicensedCoursesId = _cursor.getString(_cursorIndexOfLicensedCoursesId);
        // Argument order matches the column order of the table, ending with licensedCoursesId.
        _result = new User(_tmpUserId,_tmpUsername,_tmpEmail,_tmpToken,_tmpUpdateTime,_tmpPassword,_tmpSchoolId,_tmpExpirationDate,_tmpLicensedCoursesId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even when reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
