/*
 * Stores and loads LessonSettings rows in the lesson_settings table that the 9 to 10 migration
 * creates. The insert adapter writes all seven columns with INSERT OR REPLACE, and getSettings
 * reads one row by id into a LessonSettings through its fields. The `enable` column maps to the
 * enabled field in both directions. The flag columns hold ints that
 * BaseActivity.applyCaptureSettings compares with 1.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.LessonSettings;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LessonSettingsDaoImpl implements LessonSettingsDao {
    public final RoomDatabase database;
    /**
     * Public insert statement for lesson_settings that holds the seven-column mapping below.
     */
    public final EntityInsertionAdapter<LessonSettings> insertionAdapter;

    public LessonSettingsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LessonSettings>(database) {
            @Override
            public String createQuery()
            {
                // The seven placeholders follow the column list. A row whose id already exists is
                // replaced, since id is the primary key in the 9 to 10 migration.
                return "INSERT OR REPLACE INTO `lesson_settings` (`id`,`name`,`enable`,`addWatermark`,`allowScreenRecording`,`allowScreenCapture`,`allowPrinting`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LessonSettings value)
            {
                // The id comes from getSettingsId and only the name may be NULL; the five int
                // fields are always bound as numbers.
                stmt.bindLong(1, value.getSettingsId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.enabled);
                stmt.bindLong(4, value.getAddWatermark());
                stmt.bindLong(5, value.allowScreenRecording);
                stmt.bindLong(6, value.allowScreenCapture);
                stmt.bindLong(7, value.allowPrinting);
            }
        };

        new EntityDeletionOrUpdateAdapter<LessonSettings>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `lesson_settings` WHERE `id` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement stmt, LessonSettings value) {
                stmt.bindLong(1, value.getSettingsId());
            }
        };
    }

    public LessonSettings getSettings(long id) {
        // Looks up one row by its primary key, so at most one row can match.
        final String _sql = "select * from lesson_settings where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final RoomDatabase _db = this.database;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // The `enable` column is read into the enabled field.
            final int _cursorIndexOfenabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfaddWatermark = CursorUtil.getColumnIndexOrThrow(_cursor, "addWatermark");
            final int _cursorIndexOfallowScreenRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "allowScreenRecording");
            final int _cursorIndexOfallowScreenCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "allowScreenCapture");
            final int _cursorIndexOfallowPrinting = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPrinting");
            final LessonSettings _result;
            // With no row the result is null, and BaseActivity.applyCaptureSettings treats null as
            // not allowed and sets the secure flag.
            if(_cursor.moveToFirst()) {
                // The object is built empty and filled field by field, unlike Lesson and
                // LocalFile, which take constructor arguments.
                _result = new LessonSettings();
                final long _tmpid;
                _tmpid = _cursor.getLong(_cursorIndexOfid);
                _result.settingsId = _tmpid;
                final String _tmpname;
                _tmpname = _cursor.getString(_cursorIndexOfname);
                _result.name = _tmpname;
                final int _tmpenabled;
                _tmpenabled = _cursor.getInt(_cursorIndexOfenabled);
                _result.enabled = _tmpenabled;
                final int _tmpaddWatermark;
                _tmpaddWatermark = _cursor.getInt(_cursorIndexOfaddWatermark);
                _result.addWatermark = _tmpaddWatermark;
                final int _tmpallowScreenRecording;
                _tmpallowScreenRecording = _cursor.getInt(_cursorIndexOfallowScreenRecording);
                _result.allowScreenRecording = _tmpallowScreenRecording;
                final int _tmpallowScreenCapture;
                _tmpallowScreenCapture = _cursor.getInt(_cursorIndexOfallowScreenCapture);
                _result.allowScreenCapture = _tmpallowScreenCapture;
                final int _tmpallowPrinting;
                _tmpallowPrinting = _cursor.getInt(_cursorIndexOfallowPrinting);
                _result.allowPrinting = _tmpallowPrinting;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when a column is missing and
            // the lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
