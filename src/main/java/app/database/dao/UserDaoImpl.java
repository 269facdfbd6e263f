package app.database.dao;

import android.database.Cursor;
import app.database.entity.User;
import app.util.NavigationUtils;

/**
 * Reads and writes rows of the `user` table. The column names in the SQL strings must match User's
 * field names, because reads look up each column by name.
 */
public final class UserDaoImpl implements UserDao {
  public final d.r.h_2 database;

  public final d.r.c_2<User> insertionAdapter;

  public UserDaoImpl(final d.r.h_2 database) {
    this.database = database;
    // A row whose userId already exists is replaced whole, not merged. Every column is overwritten
    // from this entity.
    this.insertionAdapter = new d.r.c_2<User>(database) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `user` (`userId`,`username`,`email`,`token`,`updateTime`,`password`,`schoolId`,`expirationDate`,`licensedCoursesId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(final d.t.a.f_2 statement, final User entity) {
        // Placeholder numbers 1 to 9 follow the column list in c(). Reordering one without the
        // other puts values into the wrong columns.
        statement.a(1, entity.userId);
        // String fields may be null and take the one-argument call. The long fields userId,
        // updateTime, schoolId and expirationDate always get a value.
        if (entity.username == null) {
          statement.a(2);
        } else {
          statement.a(2, entity.username);
        }
        if (entity.email == null) {
          statement.a(3);
        } else {
          statement.a(3, entity.email);
        }
        if (entity.token == null) {
          statement.a(4);
        } else {
          statement.a(4, entity.token);
        }
        statement.a(5, entity.getUpdateTime());
        if (entity.password == null) {
          statement.a(6);
        } else {
          statement.a(6, entity.password);
        }
        statement.a(7, entity.schoolId);
        statement.a(8, entity.expirationDate);
        if (entity.licensedCoursesId == null) {
          statement.a(9);
        } else {
          statement.a(9, entity.licensedCoursesId);
        }
      }
    };
    new d.r.b<User>(database) {
      @Override
      public String c() {
        // Matches on userId only, so the other fields of the entity play no part.
        return "DELETE FROM `user` WHERE `userId` = ?";
      }

      @Override
      public void a(final d.t.a.f_2 statement, final User entity) {
        statement.a(1, entity.userId);
      }
    };
    new d.r.b<User>(database) {
      @Override
      public String c() {
        // userId appears twice, both taken from entity.userId. Placeholder 1 sets the new value
        // and placeholder 10 picks the row, so the key never changes through this statement.
        return "UPDATE OR REPLACE `user` SET `userId` = ?,`username` = ?,`email` = ?,`token` = ?,`updateTime` = ?,`password` = ?,`schoolId` = ?,`expirationDate` = ?,`licensedCoursesId` = ? WHERE `userId` = ?";
      }

      @Override
      public void a(final d.t.a.f_2 statement, final User entity) {
        statement.a(1, entity.userId);
        if (entity.username == null) {
          statement.a(2);
        } else {
          statement.a(2, entity.username);
        }
        if (entity.email == null) {
          statement.a(3);
        } else {
          statement.a(3, entity.email);
        }
        if (entity.token == null) {
          statement.a(4);
        } else {
          statement.a(4, entity.token);
        }
        statement.a(5, entity.getUpdateTime());
        if (entity.password == null) {
          statement.a(6);
        } else {
          statement.a(6, entity.password);
        }
        statement.a(7, entity.schoolId);
        statement.a(8, entity.expirationDate);
        if (entity.licensedCoursesId == null) {
          statement.a(9);
        } else {
          statement.a(9, entity.licensedCoursesId);
        }
        statement.a(10, entity.userId);
      }
    };
  }

  /**
   * Returns the user with the largest updateTime, or null when the table is empty. Rows with equal
   * updateTime come back in no fixed order.
   */
  public User getLatestUser() {
    final String _sql = "select * from user order by updateTime desc limit 1";
    final d.r.j_2 _statement = d.r.j_2.a(_sql, 0);
    database.b();
    final Cursor _cursor = d.r.o.b.a(database, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = NavigationUtils.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfUsername = NavigationUtils.getColumnIndex(_cursor, "username");
      final int _cursorIndexOfEmail = NavigationUtils.getColumnIndex(_cursor, "email");
      final int _cursorIndexOfToken = NavigationUtils.getColumnIndex(_cursor, "token");
      final int _cursorIndexOfUpdateTime = NavigationUtils.getColumnIndex(_cursor, "updateTime");
      final int _cursorIndexOfPassword = NavigationUtils.getColumnIndex(_cursor, "password");
      final int _cursorIndexOfSchoolId = NavigationUtils.getColumnIndex(_cursor, "schoolId");
      final int _cursorIndexOfExpirationDate = NavigationUtils.getColumnIndex(_cursor, "expirationDate");
      final int _cursorIndexOfLicensedCoursesId = NavigationUtils.getColumnIndex(_cursor, "licensedCoursesId");
      final User _result;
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
        _result = new User(_tmpUserId,_tmpUsername,_tmpEmail,_tmpToken,_tmpUpdateTime,_tmpPassword,_tmpSchoolId,_tmpExpirationDate,_tmpLicensedCoursesId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
