package app.database.dao;

/**
 * Declares no methods; queries are called on LessonDaoImpl directly.
 */
public interface LessonDao {}
