package app.database.dao;

import android.database.Cursor;
import app.database.entity.Watermark;
import app.util.NavigationUtils;

/**
 * Reads and writes the `watermark` table. Readers always take the row with the newest updateTime.
 */
public final class WatermarkDaoImpl implements WatermarkDao {
  public final d.r.h_2 database;

  public final d.r.c_2<Watermark> insertionAdapter;

  public WatermarkDaoImpl(final d.r.h_2 database) {
    this.database = database;
    // Placeholder numbers 1 to 9 follow the column list in c(), so the two must change together.
    this.insertionAdapter = new d.r.c_2<Watermark>(database) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `watermark` (`watermarkText`,`allowPlayVideoOffline`,`enableWatermark`,`watermarkStyle`,`watermarkFontSize`,`watermarkColor`,`watermarkTransparency`,`interval`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(final d.t.a.f_2 statement, final Watermark entity) {
        // getWatermarkText maps both null and empty text to an empty string, so column 1 receives
        // an empty string rather than being left null.
        if (entity.getWatermarkText() == null) {
          statement.a(1);
        } else {
          statement.a(1, entity.getWatermarkText());
        }
        statement.a(2, entity.allowPlayVideoOffline);
        statement.a(3, entity.enableWatermark);
        statement.a(4, entity.getWatermarkStyle());
        statement.a(5, entity.getWatermarkFontSize());
        if (entity.watermarkColor == null) {
          statement.a(6);
        } else {
          statement.a(6, entity.watermarkColor);
        }
        statement.a(7, entity.getWatermarkTransparency());
        statement.a(8, entity.getInterval());
        // Unless changed, this is the time stamped by the Watermark constructor. It decides which
        // row getLatestWatermark returns.
        statement.a(9, entity.updateTime);
      }
    };
  }

  /**
   * Returns the watermark row with the largest updateTime, or null when the table is empty.
   */
  public Watermark getLatestWatermark() {
    final String _sql = "select * from watermark order by updateTime desc limit 1";
    final d.r.j_2 _statement = d.r.j_2.a(_sql, 0);
    database.b();
    final Cursor _cursor = d.r.o.b.a(database, _statement, false, null);
    try {
      final int _cursorIndexOfWatermarkText = NavigationUtils.getColumnIndex(_cursor, "watermarkText");
      final int _cursorIndexOfAllowPlayVideoOffline = NavigationUtils.getColumnIndex(_cursor, "allowPlayVideoOffline");
      final int _cursorIndexOfEnableWatermark = NavigationUtils.getColumnIndex(_cursor, "enableWatermark");
      final int _cursorIndexOfWatermarkStyle = NavigationUtils.getColumnIndex(_cursor, "watermarkStyle");
      final int _cursorIndexOfWatermarkFontSize = NavigationUtils.getColumnIndex(_cursor, "watermarkFontSize");
      final int _cursorIndexOfWatermarkColor = NavigationUtils.getColumnIndex(_cursor, "watermarkColor");
      final int _cursorIndexOfWatermarkTransparency = NavigationUtils.getColumnIndex(_cursor, "watermarkTransparency");
      final int _cursorIndexOfInterval = NavigationUtils.getColumnIndex(_cursor, "interval");
      final int _cursorIndexOfUpdateTime = NavigationUtils.getColumnIndex(_cursor, "updateTime");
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
        _result = new Watermark(_tmpAllowPlayVideoOffline,_tmpEnableWatermark,_tmpWatermarkStyle,_tmpWatermarkText,_tmpWatermarkFontSize,_tmpWatermarkColor,_tmpWatermarkTransparency,_tmpInterval);
        // Must come after the constructor, which stamps the current time. Assigning here restores
        // the stored time, so a loaded watermark keeps its saved updateTime instead of the load
        // time.
        _result.updateTime= _cursor.getLong(_cursorIndexOfUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
