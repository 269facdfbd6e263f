/*
 * Declares an empty interface that LocalFileDaoImpl implements.
 */
package app.database.dao;

public interface LocalFileDao {}
