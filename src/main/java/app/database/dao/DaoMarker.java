/*
 * Declares an empty marker interface with no methods.
 */
package app.database.dao;

public interface DaoMarker {}
