package app.database.dao;

import android.database.Cursor;

import app.database.entity.LessonSettings;

import d.r.c_2;
import d.r.h_2;
import d.r.j_2;
import d.t.a.f_2;

/**
 * Reads and writes lesson_settings, the table created by the 9 to 10 migration.
 */
public final class LessonSettingsDaoImpl implements LessonSettingsDao {
    public final h_2 database;
    public final c_2<LessonSettings> insertionAdapter;

    public LessonSettingsDaoImpl(h_2 database) {
        this.database = database;
        this.insertionAdapter = new c_2<LessonSettings>(database) {
            @Override
            public String c()
            {
                // On conflict the existing row is replaced. The column list must stay in step with
                // that migration's CREATE.
                return "INSERT OR REPLACE INTO `lesson_settings` (`id`,`name`,`enable`,`addWatermark`,`allowScreenRecording`,`allowScreenCapture`,`allowPrinting`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f_2 stmt, LessonSettings value)
            {
                stmt.a(1, value.getSettingsId());
                if (value.getName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getName());
                }
                // Field enabled is stored in the column enable. Flags are bound as plain integers.
                stmt.a(3, value.enabled);
                stmt.a(4, value.getAddWatermark());
                stmt.a(5, value.allowScreenRecording);
                stmt.a(6, value.allowScreenCapture);
                stmt.a(7, value.allowPrinting);
            }
        };

        new d.r.b<LessonSettings>(database) {
            @Override
            public String c() {
                return "DELETE FROM `lesson_settings` WHERE `id` = ?";
            }
            @Override
            public void a(f_2 stmt, LessonSettings value) {
                stmt.a(1, value.getSettingsId());
            }
        };
    }

    public LessonSettings getSettings(long id) {
        final String _sql = "select * from lesson_settings where id = ?";
        final j_2 _statement = j_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, id);
        final h_2 _db = this.database;
        _db.b();
        final Cursor _cursor = d.r.o.b.a(_db, _statement, false, null);
        try {
            final int _cursorIndexOfid = c.a.a.a.a.a(_cursor, "id");
            final int _cursorIndexOfname = c.a.a.a.a.a(_cursor, "name");
            // The column is enable, not enabled; renaming either side breaks this lookup.
            final int _cursorIndexOfenabled = c.a.a.a.a.a(_cursor, "enable");
            final int _cursorIndexOfaddWatermark = c.a.a.a.a.a(_cursor, "addWatermark");
            final int _cursorIndexOfallowScreenRecording = c.a.a.a.a.a(_cursor, "allowScreenRecording");
            final int _cursorIndexOfallowScreenCapture = c.a.a.a.a.a(_cursor, "allowScreenCapture");
            final int _cursorIndexOfallowPrinting = c.a.a.a.a.a(_cursor, "allowPrinting");
            final LessonSettings _result;
            // At most one row; an unknown id returns null.
            if(_cursor.moveToFirst()) {
                // Fields are set one by one after a no-argument constructor, unlike Lesson and
                // School, which are built from constructor arguments.
                _result = new LessonSettings();
                final long _tmpid;
                _tmpid = _cursor.getLong(_cursorIndexOfid);
                _result.id = _tmpid;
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
            _cursor.close();
            _statement.b();
        }
    }
}
