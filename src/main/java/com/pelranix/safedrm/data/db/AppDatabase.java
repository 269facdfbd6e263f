package com.pelranix.safedrm.data.db;

import d.r.h_2;

import app.database.dao.DaoMarker;
import app.database.dao.LessonDao;
import app.database.dao.LessonSettingsDao;
import app.database.dao.LocalFileDao;
import app.database.dao.SchoolDao;
import app.database.dao.WatermarkDao;

/**
 * One accessor per table. The implementing class creates each DAO lazily and returns the same
 * instance afterwards.
 */
public abstract class AppDatabase extends h_2 {
    public abstract LessonDao getLessonDao();

    public abstract LessonSettingsDao getLessonSettingsDao();

    public abstract LocalFileDao getLocalFileDao();

    public abstract SchoolDao getSchoolDao();

    public abstract DaoMarker getUserDao();

    public abstract WatermarkDao getWatermarkDao();
}
