/*
 * Declares an empty interface that LessonSettingsDaoImpl implements.
 */
package app.database.dao;

public interface LessonSettingsDao {}
