package app.database.dao;

import android.database.Cursor;

import app.database.entity.LocalFile;

import d.r.j_2;
import d.t.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * local_file rows are matched by path for lookup and delete.
 */
public final class LocalFileDaoImpl implements LocalFileDao {
    public final d.r.h_2 database;

    public final d.r.c_2<LocalFile> insertionAdapter;

    public final d.r.b<LocalFile> deletionAdapter;

    public LocalFileDaoImpl(d.r.h_2 database)
    {
        this.database = database;
        this.insertionAdapter = new d.r.c_2<LocalFile>(database) {

            @Override
            public String c()
            {
                // The fifth column, lastSeek, is filled from getFileSize; reads put it back with
                // setFileSize.
                return "INSERT OR REPLACE INTO `local_file` (`path`,`lessonId`,`updateTime`,`fileName`,`lastSeek`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(f_2 stmt, LocalFile value)
            {
                // A null path binds as SQL NULL.
                if (value.path == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.path);
                }
                stmt.a(2, value.lessonId);
                stmt.a(3, value.updateTime);
                if (value.fileName == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.fileName);
                }
                stmt.a(5, value.getFileSize());
            }
        };
        this.deletionAdapter = new d.r.b<LocalFile>(database) {
            //del file
            @Override
            public String c()
            {
                return "DELETE FROM `local_file` WHERE `path` = ?";
            }
            @Override
            public void a(f_2 stmt, LocalFile value) {
                // A null path binds NULL, and "path = NULL" matches no row, so nothing is deleted.
                if (value.path == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.path);
                }
            }
        };
    }

    /**
     * The whole batch runs between c() and e(). k() is reached only if every insert succeeds, and
     * e() runs in finally on every path.
     */
    public void insert(LocalFile... files) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(files);
            this.database.k();
        } finally {
            this.database.e();
        }
    }

    public LocalFile getLocalFile(String path) {
        final String _sql = "select * from local_file where path = ?";
        final j_2 _statement = j_2.a(_sql, 1);
        int _argIndex = 1;
        // A null path matches no row, so the result is null.
        if (path == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, path);
        }
        final d.r.h_2 _db = this.database;
        _db.b();
        final Cursor _cursor = d.r.o.b.a(_db, _statement, false, null);
        try {
            final int _cursorIndexOfpath = c.a.a.a.a.a(_cursor, "path");
            final int _cursorIndexOflessonId = c.a.a.a.a.a(_cursor, "lessonId");
            final int _cursorIndexOfupdateTime = c.a.a.a.a.a(_cursor, "updateTime");
            final int _cursorIndexOffileName = c.a.a.a.a.a(_cursor, "fileName");
            final int _cursorIndexOflastSeek = c.a.a.a.a.a(_cursor, "lastSeek");
            final LocalFile _result;
            // Only the first match is read; no match returns null.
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
            _cursor.close();
            _statement.b();
        }
    }

    public List<LocalFile> getAllLocalFiles() {
        // No ORDER BY, so row order is not fixed.
        final String _sql = "select * from local_file";
        final j_2 _statement = j_2.a(_sql, 0);
        final d.r.h_2 _db = this.database;
        _db.b();
        final Cursor _cursor = d.r.o.b.a(_db, _statement, false, null);
        try {
            final int _cursorIndexOfpath = c.a.a.a.a.a(_cursor, "path");
            final int _cursorIndexOflessonId = c.a.a.a.a.a(_cursor, "lessonId");
            final int _cursorIndexOfupdateTime = c.a.a.a.a.a(_cursor, "updateTime");
            final int _cursorIndexOffileName = c.a.a.a.a.a(_cursor, "fileName");
            final int _cursorIndexOflastSeek = c.a.a.a.a.a(_cursor, "lastSeek");
            // An empty table gives an empty list, never null.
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
            _statement.b();
        }
    }
}
