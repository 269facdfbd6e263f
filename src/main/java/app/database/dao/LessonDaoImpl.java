/*
 * Reads and writes the lesson table through a RoomDatabase. insertAll writes lessons with INSERT
 * OR REPLACE inside one transaction, getLesson and getAllLessons map lesson rows to Lesson
 * objects, and getRecordsByLesson reads the local_file rows of one lesson. Each query acquires a
 * RoomSQLiteQuery, binds its arguments, reads columns by name, and closes the cursor and releases
 * the statement in finally. The column names must match the lesson schema that DatabaseManager
 * migrates, including the size column added by the 8 to 9 migration.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.Lesson;
import app.database.entity.LocalFile;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LessonDaoImpl implements LessonDao {
    public final RoomDatabase database;
    /**
     * Insert statement used by insertAll; it is built once per DAO and reused for every row.
     */
    public final EntityInsertionAdapter<Lesson> insertionAdapter;

    public LessonDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Lesson>(database) {

            @Override
            public String createQuery()
            {
                // INSERT OR REPLACE makes a row that clashes on a unique key replace the stored
                // row instead of failing, so saving a lesson again updates it. The placeholder
                // order must match the bind indexes below.
                return "INSERT OR REPLACE INTO `lesson` (`lessonId`,`lessonName`,`updateTime`,`key`,`size`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Lesson value)
            {
                // Index 1 is lessonId, 2 lessonName, 3 updateTime, 4 key and 5 size. The two
                // string columns take SQL NULL when the field is null, while the long fields are
                // always bound as numbers.
                stmt.bindLong(1, value.lessonId);
                if (value.lessonName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.lessonName);
                }
                stmt.bindLong(3, value.updateTime);
                if (value.key == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.key);
                }
                stmt.bindLong(5, value.size);
            }
        };

        new EntityDeletionOrUpdateAdapter<Lesson>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `lesson` WHERE `lessonId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Lesson value) {
                stmt.bindLong(1, value.lessonId);
            }
        };

        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "delete from lesson where lessonId = ?";
                return _query;
            }
        };

    }

    @Override
    public void insertAll(Lesson... lessons) {
        // All lessons are written in one transaction that is committed only if every insert
        // returns. It is ended in finally, so a failing row rolls back the whole batch, and an
        // empty argument list commits an empty transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(lessons);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public Lesson getLesson(long lessonId) {
        final String _sql = "select * from lesson where lessonId = ?";
        // The second argument is the count of bound arguments: 1, for the single lessonId
        // placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lessonId);
        final RoomDatabase _db = this.database;
        _db.assertNotSuspendingTransaction();
        // The query runs without a cancellation signal. The cursor is closed and the pooled
        // statement released in finally, even when a column lookup throws.
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so the column order of select * does not
            // matter, but a missing column throws.
            final int _cursorIndexOflessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
            final int _cursorIndexOflessonName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonName");
            final int _cursorIndexOfupdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfkey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfsize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final Lesson _result;
            // Only the first row is read; with no match the result is null, so callers must check
            // for it.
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
                // Constructor arguments come in the order id, name, update time, key, size.
                _result = new Lesson(_tmplessonId,_tmplessonName,_tmpupdateTime,_tmpkey,_tmpsize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Lesson> getAllLessons() {
        // Rows come back sorted by lessonName ascending; SQLite sorts NULL names first.
        final String _sql = "select * from lesson order by lessonName asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final RoomDatabase _db = this.database;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _cursorIndexOflessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
            final int _cursorIndexOflessonName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonName");
            final int _cursorIndexOfupdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfkey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfsize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            // The list is presized to the row count and is empty rather than null when the table
            // has no rows.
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
            _statement.release();
        }
    }

    public List<LocalFile> getRecordsByLesson(long lessonId) {
        // Only local_file rows with this lessonId are returned, sorted by fileName ascending.
        final String _sql = "select * from local_file where lessonId = ? order by fileName asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lessonId);
        final RoomDatabase _db = this.database;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _cursorIndexOfpath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOflessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
            final int _cursorIndexOfupdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOffileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOflastSeek = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeek");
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
                // LocalFile takes path, update time, lesson id and file name in that order, which
                // differs from the column order.
                _item = new LocalFile(_tmppath,_tmpupdateTime,_tmplessonId,_tmpfileName);
                final long _tmplastSeek;
                _tmplastSeek = _cursor.getLong(_cursorIndexOflastSeek);
                // The lastSeek column is read into the file size through setFileSize, matching
                // LocalFileDaoImpl, which writes getFileSize into lastSeek.
                _item.setFileSize(_tmplastSeek);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
