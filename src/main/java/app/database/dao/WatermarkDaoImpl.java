/*
 * Reads and writes the `watermark` table through Room. The constructor prepares an INSERT OR
 * REPLACE adapter that binds a Watermark's nine values to positional placeholders.
 * getLatestWatermark selects the most recently updated row and rebuilds a Watermark from it,
 * returning null when the table is empty. Both work through the RoomDatabase given to the
 * constructor, and the read path has to restore updateTime by hand after construction.
 */
package app.database.dao;

import android.database.Cursor;
import app.database.entity.Watermark;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WatermarkDaoImpl implements WatermarkDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Watermark> insertionAdapter;

  public WatermarkDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Placeholder numbers 1 to 9 follow the column list in createQuery(), so the two must change together.
    this.insertionAdapter = new EntityInsertionAdapter<Watermark>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row that collides on a primary or unique key overwrite the stored one
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `watermark` (`watermarkText`,`allowPlayVideoOffline`,`enableWatermark`,`watermarkStyle`,`watermarkFontSize`,`watermarkColor`,`watermarkTransparency`,`interval`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Watermark entity) {
        // The getter maps both null and empty text to "", so a Watermark whose text is null is
        // stored with an empty watermarkText rather than NULL.
        if (entity.getWatermarkText() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getWatermarkText());
        }
        // The int flag fields are stored as whole numbers just as they are, with no range check.
        statement.bindLong(2, entity.allowPlayVideoOffline);
        statement.bindLong(3, entity.enableWatermark);
        statement.bindLong(4, entity.getWatermarkStyle());
        statement.bindLong(5, entity.getWatermarkFontSize());
        if (entity.watermarkColor == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.watermarkColor);
        }
        statement.bindLong(7, entity.getWatermarkTransparency());
        statement.bindLong(8, entity.getInterval());
        statement.bindLong(9, entity.updateTime);
      }
    };
  }

  /**
   * Returns the watermark with the largest updateTime, or null for an empty table; when times tie,
   * SQLite may return any of the tied rows.
   */
  public Watermark getLatestWatermark() {
    final String _sql = "select * from watermark order by updateTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of select * does not matter; a missing
      // column throws before any row is read.
      final int _cursorIndexOfWatermarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkText");
      final int _cursorIndexOfAllowPlayVideoOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPlayVideoOffline");
      final int _cursorIndexOfEnableWatermark = CursorUtil.getColumnIndexOrThrow(_cursor, "enableWatermark");
      final int _cursorIndexOfWatermarkStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkStyle");
      final int _cursorIndexOfWatermarkFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkFontSize");
      final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkColor");
      final int _cursorIndexOfWatermarkTransparency = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkTransparency");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final Watermark _result;
      if(_cursor.moveToFirst()) {
        final String _tmpWatermarkText;
        _tmpWatermarkText = _cursor.getString(_cursorIndexOfWatermarkText);
        final int _tmpAllowPlayVideoOffline;
        _tmpAllowPlayVideoOffline = _cursor.getInt(_cursorIndexOfAllowPlayVideoOffline);
        final int _tmpEnableWatermark;
        _tmpEnableWatermark = _cursor.getInt(_cursorIndexOfEnableWatermark);
        final int _tmpWatermarkStyle;
        _tmpWatermarkStyle = _cursor.getInt(_cursorIndexOfWatermarkStyle);
        final int _tmpWatermarkFontSize;
        _tmpWatermarkFontSize = _cursor.getInt(_cursorIndexOfWatermarkFontSize);
        final String _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getString(_cursorIndexOfWatermarkColor);
        final int _tmpWatermarkTransparency;
        _tmpWatermarkTransparency = _cursor.getInt(_cursorIndexOfWatermarkTransparency);
        final int _tmpInterval;
        _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
        // The constructor takes the text fourth rather than first as in the table, so arguments
        // here follow the constructor's parameter list, not the column order.
        _result = new Watermark(_tmpAllowPlayVideoOffline,_tmpEnableWatermark,_tmpWatermarkStyle,_tmpWatermarkText,_tmpWatermarkFontSize,_tmpWatermarkColor,_tmpWatermarkTransparency,_tmpInterval);
        // Must come after the constructor, which stamps updateTime with the current clock; without
        // this line the returned object would carry the time of the read instead of the stored
        // time.
        _result.updateTime= _cursor.getLong(_cursorIndexOfUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled statement are released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
