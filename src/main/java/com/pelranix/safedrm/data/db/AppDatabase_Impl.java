/*
 * Implements the Room database declared by AppDatabase. It builds the SQLite open helper whose
 * delegate creates, drops, migrates, opens and validates six tables, sets up change tracking for
 * those tables, wipes their rows on request, and lazily creates one DAO instance per accessor.
 * Room calls createOpenHelper and createInvalidationTracker while the database is being built, and
 * the delegate hooks run later as the file is created, upgraded and opened. Table names, column
 * lists and the identity hash are repeated across several methods and must stay in step with each
 * other.
 */
package com.pelranix.safedrm.data.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.LessonDao;
import app.database.dao.LessonDaoImpl;
import app.database.dao.LessonSettingsDao;
import app.database.dao.LessonSettingsDaoImpl;
import app.database.dao.LocalFileDao;
import app.database.dao.LocalFileDaoImpl;
import app.database.dao.SchoolDao;
import app.database.dao.SchoolDaoImpl;
import app.database.dao.UserDao;
import app.database.dao.UserDaoImpl;
import app.database.dao.WatermarkDao;
import app.database.dao.WatermarkDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO is created on first request by its accessor. volatile lets the unlocked fast-path
     * read in those accessors see a fully constructed instance published by another thread.
     */
    public volatile UserDao userDao;
    public volatile LessonDao lessonDao;
    public volatile LocalFileDao localFileDao;
    public volatile WatermarkDao watermarkDao;
    public volatile SchoolDao schoolDao;
    public volatile LessonSettingsDao lessonSettingsDao;

    @Override // RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room compares version 10 with the file's stored version. A difference triggers the
        // registered migrations or, where destructive migration is allowed, dropAllTables followed
        // by createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {

            // Creates all tables. IF NOT EXISTS lets a rerun leave existing data alone. Each
            // column list must match what onValidateSchema() expects, or validation fails.
            @Override // RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` INTEGER NOT NULL, `username` TEXT, `email` TEXT, `token` TEXT, `updateTime` INTEGER NOT NULL, `password` TEXT, `schoolId` INTEGER NOT NULL, `expirationDate` INTEGER NOT NULL, `licensedCoursesId` TEXT, PRIMARY KEY(`userId`))");
                SupportSQLiteDatabase database = db;
                database.execSQL("CREATE TABLE IF NOT EXISTS `lesson` (`lessonId` INTEGER NOT NULL, `lessonName` TEXT, `updateTime` INTEGER NOT NULL, `key` TEXT, `size` INTEGER NOT NULL, PRIMARY KEY(`lessonId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `local_file` (`path` TEXT NOT NULL, `lessonId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `fileName` TEXT, `lastSeek` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `watermark` (`watermarkText` TEXT NOT NULL, `allowPlayVideoOffline` INTEGER NOT NULL, `enableWatermark` INTEGER NOT NULL, `watermarkStyle` INTEGER NOT NULL, `watermarkFontSize` INTEGER NOT NULL, `watermarkColor` TEXT, `watermarkTransparency` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`watermarkText`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `school` (`schoolId` INTEGER NOT NULL, `schoolName` TEXT, `email` TEXT, PRIMARY KEY(`schoolId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `lesson_settings` (`id` INTEGER NOT NULL, `name` TEXT, `enable` INTEGER NOT NULL, `addWatermark` INTEGER NOT NULL, `allowScreenRecording` INTEGER NOT NULL, `allowScreenCapture` INTEGER NOT NULL, `allowPrinting` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table holds one row, id 42, carrying the identity hash. It must
                // equal the first hash passed to RoomOpenHelper below, or opening the file fails
                // Room's integrity check.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a0cc677e9e0579faacb67bff5cc3ee4')");
            }

            // Drops every table, then notifies each registered callback in mCallbacks. A null list means
            // none are registered and nothing is called.
            @Override // RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user`");
                SupportSQLiteDatabase database = db;
                database.execSQL("DROP TABLE IF EXISTS `lesson`");
                database.execSQL("DROP TABLE IF EXISTS `local_file`");
                database.execSQL("DROP TABLE IF EXISTS `watermark`");
                database.execSQL("DROP TABLE IF EXISTS `school`");
                database.execSQL("DROP TABLE IF EXISTS `lesson_settings`");
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs after the tables of a new file have been created; each registered callback
                // receives the same database handle.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned and the invalidation tracker set up before any callback
                // runs. That way, callbacks that use this database in onOpen find it attached and
                // its tables tracked.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Trigger names are copied out and the cursor is closed before any DROP runs, so
                // sqlite_master is not changed while it is being read.
                List list = new ArrayList();
                SupportSQLiteDatabase database = db;
                Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // Only triggers with this prefix are dropped before migrations run; these are
                    // the ones Room adds to keep full-text tables in sync. Any other trigger is
                    // left in place.
                    if (str.startsWith("room_fts_content_sync_")) {
                        database.execSQL("DROP TRIGGER IF EXISTS " + str);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Checks the six tables in a fixed order and returns a failure for the first whose
                // description differs from what is built here; Room reports that failure with the
                // Expected and Found text. Each map's initial capacity equals the table's column
                // count, for example nine for user.
                HashMap hashMap = new HashMap(9);
                // Column arguments are the name, the type affinity, the NOT NULL flag, the
                // position in the primary key (1 for the sole key column, 0 otherwise) and a null
                // default. For example, userId is INTEGER, NOT NULL and key position 1, matching
                // PRIMARY KEY(`userId`) in createAllTables.
                hashMap.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
                hashMap.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                hashMap.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                hashMap.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                hashMap.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                hashMap.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", true, 0, null, 1));
                hashMap.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", true, 0, null, 1));
                hashMap.put("licensedCoursesId", new TableInfo.Column("licensedCoursesId", "TEXT", false, 0, null, 1));
                // The two empty sets declare that the expected user table has no foreign keys and
                // no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expectedUser = new TableInfo("user", hashMap, hashSet, hashSet2);
                TableInfo foundUser = TableInfo.read(db, "user");
                // TableInfo.read describes the table as it exists in the file. A missing table or
                // column, a changed type or a changed nullability all make equals false.
                if (!expectedUser.equals(foundUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(com.pelranix.safedrm.data.db.vo.UserVO).\n Expected:\n" + expectedUser + "\n Found:\n" + foundUser);
                }
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 1, null, 1));
                hashMap2.put("lessonName", new TableInfo.Column("lessonName", "TEXT", false, 0, null, 1));
                hashMap2.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                hashMap2.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo expectedLesson = new TableInfo("lesson", hashMap2, hashSet3, hashSet4);
                TableInfo foundLesson = TableInfo.read(db, "lesson");
                // If a column is added to the lesson CREATE statement but not to hashMap2, this
                // check fails when the file is opened, even though the table itself was built
                // correctly.
                if (!expectedLesson.equals(foundLesson)) {
                    return new RoomOpenHelper.ValidationResult(false, "lesson(com.pelranix.safedrm.data.db.vo.LessonVO).\n Expected:\n" + expectedLesson + "\n Found:\n" + foundLesson);
                }
                HashMap hashMap3 = new HashMap(5);
                // local_file is keyed by its path, so primary key position 1 sits on a NOT NULL
                // TEXT column rather than an integer id.
                hashMap3.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
                hashMap3.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 0, null, 1));
                hashMap3.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                hashMap3.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                hashMap3.put("lastSeek", new TableInfo.Column("lastSeek", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo expectedLocalFile = new TableInfo("local_file", hashMap3, hashSet5, hashSet6);
                TableInfo foundLocalFile = TableInfo.read(db, "local_file");
                if (!expectedLocalFile.equals(foundLocalFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_file(com.pelranix.safedrm.data.db.vo.LocalFileVO).\n Expected:\n" + expectedLocalFile + "\n Found:\n" + foundLocalFile);
                }
                HashMap hashMap4 = new HashMap(9);
                // watermark is also keyed by a TEXT column. All its INTEGER columns are NOT NULL,
                // while watermarkColor may be null.
                hashMap4.put("watermarkText", new TableInfo.Column("watermarkText", "TEXT", true, 1, null, 1));
                hashMap4.put("allowPlayVideoOffline", new TableInfo.Column("allowPlayVideoOffline", "INTEGER", true, 0, null, 1));
                hashMap4.put("enableWatermark", new TableInfo.Column("enableWatermark", "INTEGER", true, 0, null, 1));
                hashMap4.put("watermarkStyle", new TableInfo.Column("watermarkStyle", "INTEGER", true, 0, null, 1));
                hashMap4.put("watermarkFontSize", new TableInfo.Column("watermarkFontSize", "INTEGER", true, 0, null, 1));
                hashMap4.put("watermarkColor", new TableInfo.Column("watermarkColor", "TEXT", false, 0, null, 1));
                hashMap4.put("watermarkTransparency", new TableInfo.Column("watermarkTransparency", "INTEGER", true, 0, null, 1));
                hashMap4.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
                hashMap4.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo expectedWatermark = new TableInfo("watermark", hashMap4, hashSet7, hashSet8);
                TableInfo foundWatermark = TableInfo.read(db, "watermark");
                if (!expectedWatermark.equals(foundWatermark)) {
                    return new RoomOpenHelper.ValidationResult(false, "watermark(com.pelranix.safedrm.data.db.vo.WatermarkVO).\n Expected:\n" + expectedWatermark + "\n Found:\n" + foundWatermark);
                }
                HashMap hashMap5 = new HashMap(3);
                hashMap5.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", true, 1, null, 1));
                hashMap5.put("schoolName", new TableInfo.Column("schoolName", "TEXT", false, 0, null, 1));
                hashMap5.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo expectedSchool = new TableInfo("school", hashMap5, hashSet9, hashSet10);
                TableInfo foundSchool = TableInfo.read(db, "school");
                if (!expectedSchool.equals(foundSchool)) {
                    return new RoomOpenHelper.ValidationResult(false, "school(com.pelranix.safedrm.data.db.vo.SchoolVO).\n Expected:\n" + expectedSchool + "\n Found:\n" + foundSchool);
                }
                HashMap hashMap6 = new HashMap(7);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap6.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap6.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
                hashMap6.put("addWatermark", new TableInfo.Column("addWatermark", "INTEGER", true, 0, null, 1));
                hashMap6.put("allowScreenRecording", new TableInfo.Column("allowScreenRecording", "INTEGER", true, 0, null, 1));
                hashMap6.put("allowScreenCapture", new TableInfo.Column("allowScreenCapture", "INTEGER", true, 0, null, 1));
                hashMap6.put("allowPrinting", new TableInfo.Column("allowPrinting", "INTEGER", true, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo expectedLessonSettings = new TableInfo("lesson_settings", hashMap6, hashSet11, hashSet12);
                TableInfo foundLessonSettings = TableInfo.read(db, "lesson_settings");
                if (!expectedLessonSettings.equals(foundLessonSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "lesson_settings(com.pelranix.safedrm.data.db.vo.LessonSettingsVO).\n Expected:\n" + expectedLessonSettings + "\n Found:\n" + foundLessonSettings);
                }
                // Reached only when all six tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8a0cc677e9e0579faacb67bff5cc3ee4", "d0319db31a18ce792546d2c83d710b3a");

        // The helper is built from Room's configuration with the RoomOpenHelper as its callback,
        // so the delegate hooks above run when that helper opens the file. A null context is
        // rejected before any file is touched. The name is passed on as is; with the platform
        // SQLite helper, a null name means an in-memory database.
        Context context = configuration.context;
        String str = configuration.name;
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Observes the six tables by name, with no shadow-table or view mappings. These names must
        // match those in createAllTables for change notifications to reach observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "user", "lesson", "local_file", "watermark", "school", "lesson_settings");
    }

    @Override // RoomDatabase
    public void clearAllTables() {
        // Must run off the main thread. The deletes share one transaction, so if one throws, the
        // transaction ends without being marked successful and every table keeps its rows.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are removed but the tables themselves stay, unlike in dropAllTables.
            db.execSQL("DELETE FROM `user`");
            db.execSQL("DELETE FROM `lesson`");
            db.execSQL("DELETE FROM `local_file`");
            db.execSQL("DELETE FROM `watermark`");
            db.execSQL("DELETE FROM `school`");
            db.execSQL("DELETE FROM `lesson_settings`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, even after a failed delete. The checkpoint
            // cursor is closed at once because only its side effect is needed. VACUUM is skipped
            // while an outer transaction is still open, since SQLite refuses to run it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public LessonDao lessonDao() {
        // Double-checked lazy creation. The unsynchronized read returns quickly once the DAO
        // exists, and the locked second check makes concurrent first callers all receive the same
        // LessonDaoImpl.
        LessonDao dao;
        if (this.lessonDao != null) {
            return this.lessonDao;
        }
        synchronized (this) {
            if (this.lessonDao == null) {
                this.lessonDao = new LessonDaoImpl(this);
            }
            dao = this.lessonDao;
        }
        return dao;
    }

    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public LessonSettingsDao lessonSettingsDao() {
        // Same double-checked pattern as lessonDao(), creating one LessonSettingsDaoImpl bound to
        // this database.
        LessonSettingsDao dao;
        if (this.lessonSettingsDao != null) {
            return this.lessonSettingsDao;
        }
        synchronized (this) {
            if (this.lessonSettingsDao == null) {
                this.lessonSettingsDao = new LessonSettingsDaoImpl(this);
            }
            dao = this.lessonSettingsDao;
        }
        return dao;
    }

    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public LocalFileDao localFileDao() {
        // Same pattern, creating one LocalFileDaoImpl bound to this database.
        LocalFileDao dao;
        if (this.localFileDao != null) {
            return this.localFileDao;
        }
        synchronized (this) {
            if (this.localFileDao == null) {
                this.localFileDao = new LocalFileDaoImpl(this);
            }
            dao = this.localFileDao;
        }
        return dao;
    }

    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public SchoolDao schoolDao() {
        // Same pattern, creating one SchoolDaoImpl bound to this database.
        SchoolDao dao;
        if (this.schoolDao != null) {
            return this.schoolDao;
        }
        synchronized (this) {
            if (this.schoolDao == null) {
                this.schoolDao = new SchoolDaoImpl(this);
            }
            dao = this.schoolDao;
        }
        return dao;
    }

    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public UserDao userDao() {
        // Same pattern, creating one UserDaoImpl bound to this database.
        UserDao dao;
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new UserDaoImpl(this);
            }
            dao = this.userDao;
        }
        return dao;
    }

    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public WatermarkDao watermarkDao() {
        // Same pattern, creating one WatermarkDaoImpl bound to this database; later calls return
        // that instance without locking.
        WatermarkDao dao;
        if (this.watermarkDao != null) {
            return this.watermarkDao;
        }
        synchronized (this) {
            if (this.watermarkDao == null) {
                this.watermarkDao = new WatermarkDaoImpl(this);
            }
            dao = this.watermarkDao;
        }
        return dao;
    }
}
