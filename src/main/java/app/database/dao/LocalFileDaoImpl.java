/*
 * Keeps local_file rows, which are found and deleted by path. insertAll writes files in one
 * transaction with INSERT OR REPLACE, deletionAdapter removes a row by path, getRecordByPath reads
 * one file and getAllRecords reads every row. Each file's size is stored in the lastSeek column:
 * it is written from getFileSize and read back with setFileSize, the same mapping
 * LessonDaoImpl.getRecordsByLesson uses. Queries close their cursor and release their statement in
 * finally.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.LocalFile;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LocalFileDaoImpl implements LocalFileDao {
    public final RoomDatabase database;

    /**
     * Insert statement used by insertAll; a row that clashes on a unique key is replaced.
     */
    public final EntityInsertionAdapter<LocalFile> insertionAdapter;

    /**
     * Delete statement that matches rows on path.
     */
    public final EntityDeletionOrUpdateAdapter<LocalFile> deletionAdapter;

    public LocalFileDaoImpl(RoomDatabase database)
    {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalFile>(database) {

            @Override
            public String createQuery()
            {
                // Placeholders 1 to 5 follow path, lessonId, updateTime, fileName and lastSeek,
                // and the bind indexes below must keep that order.
                return "INSERT OR REPLACE INTO `local_file` (`path`,`lessonId`,`updateTime`,`fileName`,`lastSeek`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalFile value)
            {
                // A null path or fileName is bound as SQL NULL; lessonId and updateTime are always
                // bound as numbers.
                if (value.path == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.path);
                }
                stmt.bindLong(2, value.lessonId);
                stmt.bindLong(3, value.updateTime);
                if (value.fileName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.fileName);
                }
                // The size from getFileSize goes into lastSeek, the column the read methods hand
                // back to setFileSize.
                stmt.bindLong(5, value.getFileSize());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LocalFile>(database) {
            //del file
            @Override
            public String createQuery()
            {
                return "DELETE FROM `local_file` WHERE `path` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement stmt, LocalFile value) {
                // A file with a null path binds NULL, and `path` = NULL is never true in SQL, so
                // no row is deleted for it.
                if (value.path == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.path);
                }
            }
        };
    }

    /**
     * The whole batch runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only if every insert succeeds, and
     * endTransaction() runs in finally on every path.
     */
    public void insertAll(LocalFile... files) {
        // An empty argument list still opens and commits an empty transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(files);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public LocalFile getRecordByPath(String path) {
        final String _sql = "select * from local_file where path = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path is bound as NULL; since `path` = NULL matches no row, the method then
        // returns null.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        final RoomDatabase _db = this.database;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _cursorIndexOfpath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOflessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
            final int _cursorIndexOfupdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOffileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOflastSeek = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeek");
            final LocalFile _result;
            // Only the first matching row is read; with no match the result is null.
            if(_cursor.moveToFirst()) {
                final String _tmppath;
                _tmppath = _cursor.getString(_cursorIndexOfpath);
                final long _tmplessonId;
                _tmplessonId = _cursor.getLong(_cursorIndexOflessonId);
                final long _tmpupdateTime;
                _tmpupdateTime = _cursor.getLong(_cursorIndexOfupdateTime);
                final String _tmpfileName;
                _tmpfileName = _cursor.getString(_cursorIndexOffileName);
                _result = new LocalFile(_tmppath,_tmpupdateTime,_tmplessonId,_tmpfileName);
                final long _tmplastSeek;
                _tmplastSeek = _cursor.getLong(_cursorIndexOflastSeek);
                _result.setFileSize(_tmplastSeek);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and statement are released on every path, including a failed column
            // lookup.
            _cursor.close();
            _statement.release();
        }
    }

    public List<LocalFile> getAllRecords() {
        // There is no ORDER BY, so row order is whatever SQLite returns and must not be relied on.
        final String _sql = "select * from local_file";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final RoomDatabase _db = this.database;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _cursorIndexOfpath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOflessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
            final int _cursorIndexOfupdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOffileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOflastSeek = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeek");
            // The list is presized to the row count; an empty table gives an empty list, never
            // null.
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
                _item = new LocalFile(_tmppath,_tmpupdateTime,_tmplessonId,_tmpfileName);
                final long _tmplastSeek;
                _tmplastSeek = _cursor.getLong(_cursorIndexOflastSeek);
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
