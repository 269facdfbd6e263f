package app.database.dao;

import android.database.Cursor;

import app.database.entity.School;

import d.r.c_2;
import d.r.h_2;
import d.r.j_2;
import d.t.a.f_2;

/**
 * Supports only insert and lookup by schoolId.
 */
public final class SchoolDaoImpl implements SchoolDao {

    public final h_2 database;

    public final c_2<School> insertionAdapter;

    public SchoolDaoImpl(h_2 database)
    {
        this.database = database;
        this.insertionAdapter = new c_2<School>(database) {

            @Override
            public String c()
            {
                // On conflict the existing row is replaced, not rejected.
                return "INSERT OR REPLACE INTO `school` (`schoolId`,`schoolName`,`email`) VALUES (?,?,?)";
            }

            @Override
            public void a(f_2 stmt, School value)
            {
                stmt.a(1, value.schoolId);
                if (value.schoolName == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.schoolName);
                }
                // A null email binds as SQL NULL.
                if (value.getEmail() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getEmail());
                }
            }
        };
    }

    public School getSchool(long schoolId) {
        final String _sql = "select * from school where schoolId =?";
        final j_2 _statement = j_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, schoolId);
        final h_2 _db = this.database;
        _db.b();
        final Cursor _cursor = d.r.o.b.a(_db, _statement, false, null);
        try {
            final int _cursorIndexOfschoolId = c.a.a.a.a.a(_cursor, "schoolId");
            final int _cursorIndexOfschoolName = c.a.a.a.a.a(_cursor, "schoolName");
            final int _cursorIndexOfemail = c.a.a.a.a.a(_cursor, "email");
            final School _result;
            // Only the first row is read; an unknown schoolId returns null.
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
            _cursor.close();
            _statement.b();
        }
    }
}
