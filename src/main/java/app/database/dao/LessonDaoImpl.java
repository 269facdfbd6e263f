package app.database.dao;

import android.database.Cursor;

import app.database.entity.Lesson;
import app.database.entity.LocalFile;

import d.r.c_2;
import d.r.h_2;
import d.r.j_2;
import d.r.l_2;
import d.t.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries over lesson and local_file. Every query closes its cursor and releases its statement in
 * finally, even when reading throws.
 */
public final class LessonDaoImpl implements LessonDao {
    public final h_2 database;
    public final c_2<Lesson> insertionAdapter;

    public LessonDaoImpl(h_2 database) {
        this.database = database;
        this.insertionAdapter = new c_2<Lesson>(database) {

            @Override
            public String c()
            {
                // On conflict the existing row is replaced, not rejected.
                return "INSERT OR REPLACE INTO `lesson` (`lessonId`,`lessonName`,`updateTime`,`key`,`size`) VALUES (?,?,?,?,?)";
            }

            // Bind indexes are 1-based and follow the column order in the insert. Null strings
            // bind as SQL NULL.
            @Override
            public void a(f_2 stmt, Lesson value)
            {
                stmt.a(1, value.lessonId);
                if (value.lessonName == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.lessonName);
                }
                stmt.a(3, value.updateTime);
                if (value.key == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.key);
                }
                stmt.a(5, value.size);
            }
        };

        new d.r.b<Lesson>(database) {
            @Override
            public String c() {
                return "DELETE FROM `lesson` WHERE `lessonId` = ?";
            }

            @Override
            public void a(f_2 stmt, Lesson value) {
                stmt.a(1, value.lessonId);
            }
        };

        new l_2(database) {
            @Override
            public String c() {
                String _query = "delete from lesson where lessonId = ?";
                return _query;
            }
        };

    }

    public Lesson getLesson(long lessonId) {
        final String _sql = "select * from lesson where lessonId = ?";
        final j_2 _statement = j_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, lessonId);
        final h_2 _db = this.database;
        _db.b();
        final Cursor _cursor = d.r.o.b.a(_db, _statement, false, null);
        try {
            final int _cursorIndexOflessonId = c.a.a.a.a.a(_cursor, "lessonId");
            final int _cursorIndexOflessonName = c.a.a.a.a.a(_cursor, "lessonName");
            final int _cursorIndexOfupdateTime = c.a.a.a.a.a(_cursor, "updateTime");
            final int _cursorIndexOfkey = c.a.a.a.a.a(_cursor, "key");
            final int _cursorIndexOfsize = c.a.a.a.a.a(_cursor, "size");
            final Lesson _result;
            // Only the first row is read; an unknown lessonId returns null.
            if(_cursor.moveToFirst()) {
                final long _tmplessonId;
                _tmplessonId = _cursor.getLong(_cursorIndexOflessonId);
                final String _tmplessonName;
                _tmplessonName = _cursor.getString(_cursorIndexOflessonName);
                final long _tmpupdateTime;
                _tmpupdateTime = _cursor.getLong(_cursorIndexOfupdateTime);
                final String _tmpkey;
                _tmpkey = _cursor.getString(_cursorIndexOfkey);
                final long _tmpsize;
                _tmpsize = _cursor.getLong(_cursorIndexOfsize);
                _result = new Lesson(_tmplessonId,_tmplessonName,_tmpupdateTime,_tmpkey,_tmpsize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    public List<Lesson> getAllLessons() {
        // Sorted by name ascending; in SQLite, rows whose lessonName is NULL come first.
        final String _sql = "select * from lesson order by lessonName asc";
        final j_2 _statement = j_2.a(_sql, 0);
        final h_2 _db = this.database;
        _db.b();
        final Cursor _cursor = d.r.o.b.a(_db, _statement, false, null);
        try {
            final int _cursorIndexOflessonId = c.a.a.a.a.a(_cursor, "lessonId");
            final int _cursorIndexOflessonName = c.a.a.a.a.a(_cursor, "lessonName");
            final int _cursorIndexOfupdateTime = c.a.a.a.a.a(_cursor, "updateTime");
            final int _cursorIndexOfkey = c.a.a.a.a.a(_cursor, "key");
            final int _cursorIndexOfsize = c.a.a.a.a.a(_cursor, "size");
            // An empty table gives an empty list, never null.
            final List<Lesson> _result = new ArrayList<Lesson>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Lesson _item;
                final long _tmplessonId;
                _tmplessonId = _cursor.getLong(_cursorIndexOflessonId);
                final String _tmplessonName;
                _tmplessonName = _cursor.getString(_cursorIndexOflessonName);
                final long _tmpupdateTime;
                _tmpupdateTime = _cursor.getLong(_cursorIndexOfupdateTime);
                final String _tmpkey;
                _tmpkey = _cursor.getString(_cursorIndexOfkey);
                final long _tmpsize;
                _tmpsize = _cursor.getLong(_cursorIndexOfsize);
                _item = new Lesson(_tmplessonId,_tmplessonName,_tmpupdateTime,_tmpkey,_tmpsize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    public List<LocalFile> getLocalFilesByLesson(long lessonId) {
        // Only files of the given lesson, sorted by fileName.
        final String _sql = "select * from local_file where lessonId = ? order by fileName asc";
        final j_2 _statement = j_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, lessonId);
        final h_2 _db = this.database;
        _db.b();
        final Cursor _cursor = d.r.o.b.a(_db, _statement, false, null);
        try {
            final int _cursorIndexOfpath = c.a.a.a.a.a(_cursor, "path");
            final int _cursorIndexOflessonId = c.a.a.a.a.a(_cursor, "lessonId");
            final int _cursorIndexOfupdateTime = c.a.a.a.a.a(_cursor, "updateTime");
            final int _cursorIndexOffileName = c.a.a.a.a.a(_cursor, "fileName");
            final int _cursorIndexOflastSeek = c.a.a.a.a.a(_cursor, "lastSeek");
            final List<LocalFile> _result = new ArrayList<LocalFile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalFile _item;
                final String _tmppath;
                _tmppath = _cursor.getString(_cursorIndexOfpath);
                final long _tmplessonId;
                _tmplessonId = _cursor.getLong(_cursorIndexOflessonId);
                final long _tmpupdateTime;
                _tmpupdateTime = _cursor.getLong(_cursorIndexOfupdateTime);
                final String _tmpfileName;
                _tmpfileName = _cursor.getString(_cursorIndexOffileName);
                // lastSeek is not a constructor argument, so it is set through setFileSize.
                // Inserts write getFileSize back into lastSeek, so both names hold one value.
                _item = new LocalFile(_tmppath,_tmpupdateTime,_tmplessonId,_tmpfileName);
                final long _tmplastSeek;
                _tmplastSeek = _cursor.getLong(_cursorIndexOflastSeek);
                _item.setFileSize(_tmplastSeek);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}
