/*
 * Declares the Room database's six DAO accessors as abstract methods. AppDatabase_Impl in this
 * package supplies their bodies and the schema behind them.
 */
package com.pelranix.safedrm.data.db;

import androidx.room.RoomDatabase;

import app.database.dao.LessonDao;
import app.database.dao.LessonSettingsDao;
import app.database.dao.LocalFileDao;
import app.database.dao.SchoolDao;
import app.database.dao.UserDao;
import app.database.dao.WatermarkDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract LessonDao lessonDao();

    public abstract LessonSettingsDao lessonSettingsDao();

    public abstract LocalFileDao localFileDao();

    public abstract SchoolDao schoolDao();

    public abstract UserDao userDao();

    public abstract WatermarkDao watermarkDao();
}
