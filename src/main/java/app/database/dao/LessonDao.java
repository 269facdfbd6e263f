package app.database.dao;

import app.database.entity.Lesson;

/**
 * Declares insertAll only; queries are called on LessonDaoImpl directly.
 */
public interface LessonDao {
    void insertAll(Lesson... lessons);
}
