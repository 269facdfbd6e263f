/*
 * Declares an empty interface that SchoolDaoImpl implements.
 */
package app.database.dao;

public interface SchoolDao {}
