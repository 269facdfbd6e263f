/*
 * Empty DAO type for watermark data; its operations live on WatermarkDaoImpl.
 */
package app.database.dao;

public interface WatermarkDao {
}
