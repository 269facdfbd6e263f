/*
 * Saves and loads school rows. The insert adapter writes schoolId, schoolName and email with
 * INSERT OR REPLACE. getSchool reads the row for one schoolId into a School, or returns null when
 * none matches.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.School;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SchoolDaoImpl implements SchoolDao {

    public final RoomDatabase database;

    /**
     * Public insert statement; a school that clashes with a stored row on a unique key replaces
     * it.
     */
    public final EntityInsertionAdapter<School> insertionAdapter;

    public SchoolDaoImpl(RoomDatabase database)
    {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<School>(database) {

            @Override
            public String createQuery()
            {
                return "INSERT OR REPLACE INTO `school` (`schoolId`,`schoolName`,`email`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, School value)
            {
                // schoolId is always bound as a number, while a null name or email is bound as SQL
                // NULL.
                stmt.bindLong(1, value.schoolId);
                if (value.schoolName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.schoolName);
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEmail());
                }
            }
        };
    }

    public School getSchool(long schoolId) {
        final String _sql = "select * from school where schoolId =?";
        // One argument is bound, for the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, schoolId);
        final RoomDatabase _db = this.database;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _cursorIndexOfschoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolId");
            final int _cursorIndexOfschoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolName");
            final int _cursorIndexOfemail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final School _result;
            // Only the first row is read; the School constructor takes id, name and email in that
            // order.
            if(_cursor.moveToFirst()) {
                final long _tmpschoolId;
                _tmpschoolId = _cursor.getLong(_cursorIndexOfschoolId);
                final String _tmpschoolName;
                _tmpschoolName = _cursor.getString(_cursorIndexOfschoolName);
                final String _tmpemail;
                _tmpemail = _cursor.getString(_cursorIndexOfemail);
                _result = new School(_tmpschoolId,_tmpschoolName,_tmpemail);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released whether the read succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
