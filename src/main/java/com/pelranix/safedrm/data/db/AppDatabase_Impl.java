package com.pelranix.safedrm.data.db;

import android.content.Context;
import android.database.Cursor;

import d.r.f_2;
import d.r.h_2;

import app.database.dao.DaoMarker;
import app.database.dao.LessonDao;
import app.database.dao.LessonDaoImpl;
import app.database.dao.LessonSettingsDao;
import app.database.dao.LessonSettingsDaoImpl;
import app.database.dao.LocalFileDao;
import app.database.dao.LocalFileDaoImpl;
import app.database.dao.SchoolDao;
import app.database.dao.SchoolDaoImpl;
import app.database.dao.UserDaoImpl;
import app.database.dao.WatermarkDao;
import app.database.dao.WatermarkDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Schema definition and DAO cache for six tables: user, lesson, local_file, watermark, school and
 * lesson_settings.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These are volatile so the unlocked first read in each getter sees a fully built DAO
     * published under the lock.
     */
    public volatile DaoMarker userDao;
    public volatile LessonDao lessonDao;
    public volatile LocalFileDao localFileDao;
    public volatile WatermarkDao watermarkDao;
    public volatile SchoolDao schoolDao;
    public volatile LessonSettingsDao lessonSettingsDao;

    @Override // d.r.h_2
    public d.t.a.c_2 a(d.r.a configuration) {
        // The first hash string must equal the identity_hash written into room_master_table below,
        // so change both together.
        d.r.i_2 openHelper = new d.r.i_2(configuration, new d.r.i_2.a(10) {

            // Creates all tables. IF NOT EXISTS lets a rerun leave existing data alone. Each
            // column list must match what e() expects, or validation fails.
            @Override // d.r.i_2.a
            public void a(d.t.a.b db) {
                ((d.t.a.g.a) db).b.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` INTEGER NOT NULL, `username` TEXT, `email` TEXT, `token` TEXT, `updateTime` INTEGER NOT NULL, `password` TEXT, `schoolId` INTEGER NOT NULL, `expirationDate` INTEGER NOT NULL, `licensedCoursesId` TEXT, PRIMARY KEY(`userId`))");
                d.t.a.g.a database = (d.t.a.g.a) db;
                database.b.execSQL("CREATE TABLE IF NOT EXISTS `lesson` (`lessonId` INTEGER NOT NULL, `lessonName` TEXT, `updateTime` INTEGER NOT NULL, `key` TEXT, `size` INTEGER NOT NULL, PRIMARY KEY(`lessonId`))");
                database.b.execSQL("CREATE TABLE IF NOT EXISTS `local_file` (`path` TEXT NOT NULL, `lessonId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `fileName` TEXT, `lastSeek` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                database.b.execSQL("CREATE TABLE IF NOT EXISTS `watermark` (`watermarkText` TEXT NOT NULL, `allowPlayVideoOffline` INTEGER NOT NULL, `enableWatermark` INTEGER NOT NULL, `watermarkStyle` INTEGER NOT NULL, `watermarkFontSize` INTEGER NOT NULL, `watermarkColor` TEXT, `watermarkTransparency` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`watermarkText`))");
                database.b.execSQL("CREATE TABLE IF NOT EXISTS `school` (`schoolId` INTEGER NOT NULL, `schoolName` TEXT, `email` TEXT, PRIMARY KEY(`schoolId`))");
                database.b.execSQL("CREATE TABLE IF NOT EXISTS `lesson_settings` (`id` INTEGER NOT NULL, `name` TEXT, `enable` INTEGER NOT NULL, `addWatermark` INTEGER NOT NULL, `allowScreenRecording` INTEGER NOT NULL, `allowScreenCapture` INTEGER NOT NULL, `allowPrinting` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed row id with INSERT OR REPLACE keeps exactly one identity row.
                database.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a0cc677e9e0579faacb67bff5cc3ee4')");
            }

            // Drops every table, then notifies each registered callback in g_4. A null list means
            // none are registered and nothing is called.
            @Override // d.r.i_2.a
            public void b(d.t.a.b db) {
                ((d.t.a.g.a) db).b.execSQL("DROP TABLE IF EXISTS `user`");
                d.t.a.g.a database = (d.t.a.g.a) db;
                database.b.execSQL("DROP TABLE IF EXISTS `lesson`");
                database.b.execSQL("DROP TABLE IF EXISTS `local_file`");
                database.b.execSQL("DROP TABLE IF EXISTS `watermark`");
                database.b.execSQL("DROP TABLE IF EXISTS `school`");
                database.b.execSQL("DROP TABLE IF EXISTS `lesson_settings`");
                List<h_2.a> list = AppDatabase_Impl.this.g_4;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.g_4.get(i).b();
                    }
                }
            }

            @Override // d.r.i_2.a
            public void d(d.t.a.b db) {
                // Trigger names are gathered first and dropped only after the cursor is closed, so
                // the schema never changes while the query is still being read.
                List list = new ArrayList();
                d.t.a.g.a database = (d.t.a.g.a) db;
                Cursor cursor = database.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }
                } finally {
                    // Closed in finally so a failed read does not leak the cursor.
                    cursor.close();
                }
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // Only triggers with this prefix are dropped; all others stay.
                    if (str.startsWith("room_fts_content_sync_")) {
                        database.b.execSQL("DROP TRIGGER IF EXISTS " + str);
                    }
                }
            }

            @Override // d.r.i_2.a
            public void c(d.t.a.b db) {
            }

            // Checks each table found on disk against its expected columns using equals. The first
            // mismatch returns failure with the table name, its entity class and both
            // descriptions, so later tables go unchecked.
            @Override // d.r.i_2.a
            public d.r.i_2.b e(d.t.a.b db) {
                // Capacity 9 equals the column count of the user table.
                HashMap hashMap = new HashMap(9);
                // The third argument mirrors NOT NULL. The fourth is the primary-key position: 1
                // for the key column and 0 elsewhere, matching the CREATE statements.
                hashMap.put("userId", new d.r.o.c_2.a("userId", "INTEGER", true, 1, null, 1));
                hashMap.put("username", new d.r.o.c_2.a("username", "TEXT", false, 0, null, 1));
                hashMap.put("email", new d.r.o.c_2.a("email", "TEXT", false, 0, null, 1));
                hashMap.put("token", new d.r.o.c_2.a("token", "TEXT", false, 0, null, 1));
                hashMap.put("updateTime", new d.r.o.c_2.a("updateTime", "INTEGER", true, 0, null, 1));
                hashMap.put("password", new d.r.o.c_2.a("password", "TEXT", false, 0, null, 1));
                hashMap.put("schoolId", new d.r.o.c_2.a("schoolId", "INTEGER", true, 0, null, 1));
                hashMap.put("expirationDate", new d.r.o.c_2.a("expirationDate", "INTEGER", true, 0, null, 1));
                hashMap.put("licensedCoursesId", new d.r.o.c_2.a("licensedCoursesId", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                d.r.o.c_2 expectedUser = new d.r.o.c_2("user", hashMap, hashSet, hashSet2);
                d.r.o.c_2 foundUser = d.r.o.c_2.a(db, "user");
                if (!expectedUser.equals(foundUser)) {
                    return new d.r.i_2.b(false, "user(com.pelranix.safedrm.data.db.vo.UserVO).\n Expected:\n" + expectedUser + "\n Found:\n" + foundUser);
                }
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("lessonId", new d.r.o.c_2.a("lessonId", "INTEGER", true, 1, null, 1));
                hashMap2.put("lessonName", new d.r.o.c_2.a("lessonName", "TEXT", false, 0, null, 1));
                hashMap2.put("updateTime", new d.r.o.c_2.a("updateTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("key", new d.r.o.c_2.a("key", "TEXT", false, 0, null, 1));
                hashMap2.put("size", new d.r.o.c_2.a("size", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                d.r.o.c_2 expectedLesson = new d.r.o.c_2("lesson", hashMap2, hashSet3, hashSet4);
                d.r.o.c_2 foundLesson = d.r.o.c_2.a(db, "lesson");
                if (!expectedLesson.equals(foundLesson)) {
                    return new d.r.i_2.b(false, "lesson(com.pelranix.safedrm.data.db.vo.LessonVO).\n Expected:\n" + expectedLesson + "\n Found:\n" + foundLesson);
                }
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("path", new d.r.o.c_2.a("path", "TEXT", true, 1, null, 1));
                hashMap3.put("lessonId", new d.r.o.c_2.a("lessonId", "INTEGER", true, 0, null, 1));
                hashMap3.put("updateTime", new d.r.o.c_2.a("updateTime", "INTEGER", true, 0, null, 1));
                hashMap3.put("fileName", new d.r.o.c_2.a("fileName", "TEXT", false, 0, null, 1));
                hashMap3.put("lastSeek", new d.r.o.c_2.a("lastSeek", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                d.r.o.c_2 expectedLocalFile = new d.r.o.c_2("local_file", hashMap3, hashSet5, hashSet6);
                d.r.o.c_2 foundLocalFile = d.r.o.c_2.a(db, "local_file");
                if (!expectedLocalFile.equals(foundLocalFile)) {
                    return new d.r.i_2.b(false, "local_file(com.pelranix.safedrm.data.db.vo.LocalFileVO).\n Expected:\n" + expectedLocalFile + "\n Found:\n" + foundLocalFile);
                }
                HashMap hashMap4 = new HashMap(9);
                hashMap4.put("watermarkText", new d.r.o.c_2.a("watermarkText", "TEXT", true, 1, null, 1));
                hashMap4.put("allowPlayVideoOffline", new d.r.o.c_2.a("allowPlayVideoOffline", "INTEGER", true, 0, null, 1));
                hashMap4.put("enableWatermark", new d.r.o.c_2.a("enableWatermark", "INTEGER", true, 0, null, 1));
                hashMap4.put("watermarkStyle", new d.r.o.c_2.a("watermarkStyle", "INTEGER", true, 0, null, 1));
                hashMap4.put("watermarkFontSize", new d.r.o.c_2.a("watermarkFontSize", "INTEGER", true, 0, null, 1));
                hashMap4.put("watermarkColor", new d.r.o.c_2.a("watermarkColor", "TEXT", false, 0, null, 1));
                hashMap4.put("watermarkTransparency", new d.r.o.c_2.a("watermarkTransparency", "INTEGER", true, 0, null, 1));
                hashMap4.put("interval", new d.r.o.c_2.a("interval", "INTEGER", true, 0, null, 1));
                hashMap4.put("updateTime", new d.r.o.c_2.a("updateTime", "INTEGER", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                d.r.o.c_2 expectedWatermark = new d.r.o.c_2("watermark", hashMap4, hashSet7, hashSet8);
                d.r.o.c_2 foundWatermark = d.r.o.c_2.a(db, "watermark");
                if (!expectedWatermark.equals(foundWatermark)) {
                    return new d.r.i_2.b(false, "watermark(com.pelranix.safedrm.data.db.vo.WatermarkVO).\n Expected:\n" + expectedWatermark + "\n Found:\n" + foundWatermark);
                }
                HashMap hashMap5 = new HashMap(3);
                hashMap5.put("schoolId", new d.r.o.c_2.a("schoolId", "INTEGER", true, 1, null, 1));
                hashMap5.put("schoolName", new d.r.o.c_2.a("schoolName", "TEXT", false, 0, null, 1));
                hashMap5.put("email", new d.r.o.c_2.a("email", "TEXT", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                d.r.o.c_2 expectedSchool = new d.r.o.c_2("school", hashMap5, hashSet9, hashSet10);
                d.r.o.c_2 foundSchool = d.r.o.c_2.a(db, "school");
                if (!expectedSchool.equals(foundSchool)) {
                    return new d.r.i_2.b(false, "school(com.pelranix.safedrm.data.db.vo.SchoolVO).\n Expected:\n" + expectedSchool + "\n Found:\n" + foundSchool);
                }
                HashMap hashMap6 = new HashMap(7);
                hashMap6.put("id", new d.r.o.c_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap6.put("name", new d.r.o.c_2.a("name", "TEXT", false, 0, null, 1));
                hashMap6.put("enable", new d.r.o.c_2.a("enable", "INTEGER", true, 0, null, 1));
                hashMap6.put("addWatermark", new d.r.o.c_2.a("addWatermark", "INTEGER", true, 0, null, 1));
                hashMap6.put("allowScreenRecording", new d.r.o.c_2.a("allowScreenRecording", "INTEGER", true, 0, null, 1));
                hashMap6.put("allowScreenCapture", new d.r.o.c_2.a("allowScreenCapture", "INTEGER", true, 0, null, 1));
                hashMap6.put("allowPrinting", new d.r.o.c_2.a("allowPrinting", "INTEGER", true, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                d.r.o.c_2 expectedLessonSettings = new d.r.o.c_2("lesson_settings", hashMap6, hashSet11, hashSet12);
                d.r.o.c_2 foundLessonSettings = d.r.o.c_2.a(db, "lesson_settings");
                if (!expectedLessonSettings.equals(foundLessonSettings)) {
                    return new d.r.i_2.b(false, "lesson_settings(com.pelranix.safedrm.data.db.vo.LessonSettingsVO).\n Expected:\n" + expectedLessonSettings + "\n Found:\n" + foundLessonSettings);
                }
                // Success is reported only when all six tables matched.
                return new d.r.i_2.b(true, null);
            }
        }, "8a0cc677e9e0579faacb67bff5cc3ee4", "d0319db31a18ce792546d2c83d710b3a");

        // The context check runs after the helper is built. A null context ends in
        // IllegalArgumentException, and nothing is opened.
        Context context = configuration.b;
        String str = configuration.c;
        if (context != null) {
            return configuration.a.a(new d.t.a.c_2.b(context, str, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // d.r.h_2
    public f_2 d() {
        // Lists the same six tables as the create and drop steps, so any new table must be added
        // here as well.
        return new f_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "user", "lesson", "local_file", "watermark", "school", "lesson_settings");
    }

    /**
     * Double-checked lazy creation. The unlocked read serves the common case, and the second check
     * under the lock stops two threads from each building a DAO.
     */
    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public LessonDao getLessonDao() {
        LessonDao dao;
        if (this.lessonDao != null) {
            return this.lessonDao;
        }
        synchronized (this) {
            if (this.lessonDao == null) {
                this.lessonDao = new LessonDaoImpl(this);
            }
            // Read inside the lock so the returned value is the one this block saw or set.
            dao = this.lessonDao;
        }
        return dao;
    }

    /**
     * Same lazy creation as getLessonDao.
     */
    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public LessonSettingsDao getLessonSettingsDao() {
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

    /**
     * Same lazy creation as getLessonDao.
     */
    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public LocalFileDao getLocalFileDao() {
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

    /**
     * Same lazy creation as getLessonDao.
     */
    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public SchoolDao getSchoolDao() {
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

    /**
     * Same lazy creation as getLessonDao; the user DAO is returned as a DaoMarker.
     */
    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public DaoMarker getUserDao() {
        DaoMarker dao;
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

    /**
     * Same lazy creation as getLessonDao.
     */
    @Override // com.pelranix.safedrm.data.db.AppDatabase
    public WatermarkDao getWatermarkDao() {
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
