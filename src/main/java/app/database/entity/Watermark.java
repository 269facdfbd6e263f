/*
 * Holds the watermark display settings and a playback flag, and is stored through
 * WatermarkDaoImpl. Construction stamps updateTime with the current clock instead of taking it as
 * an argument, so code that restores a stored row must overwrite updateTime afterwards.
 * getWatermarkText turns null or empty text into an empty string.
 */
package app.database.entity;

import android.text.TextUtils;

public class Watermark {

    /**
     * Flags are kept as ints, and no range is enforced here.
     */
    public int allowPlayVideoOffline, enableWatermark;
    public int watermarkStyle, watermarkFontSize, watermarkTransparency, interval;
    public String watermarkText;
    public String watermarkColor;
    public long updateTime;

    public Watermark(int allowPlayVideoOffline,
                     int enableWatermark,
                     int watermarkStyle,
                     String watermarkText,
                     int watermarkFontSize,
                     String watermarkColor,
                     int watermarkTransparency,
                     int interval) {
        this.allowPlayVideoOffline = allowPlayVideoOffline;
        this.enableWatermark = enableWatermark;
        this.watermarkStyle = watermarkStyle;
        this.watermarkText = watermarkText;
        this.watermarkFontSize = watermarkFontSize;
        this.watermarkColor = watermarkColor;
        this.watermarkTransparency = watermarkTransparency;
        this.interval = interval;
        // Set from the clock, not from an argument; the database read path replaces it with the
        // stored value right after construction.
        this.updateTime = System.currentTimeMillis();
    }

    public int getInterval() {
        return interval;
    }

    public int getWatermarkFontSize() {
        return watermarkFontSize;
    }

    public int getWatermarkStyle() {
        return watermarkStyle;
    }

    public String getWatermarkText() {
        // TextUtils.isEmpty is true for both null and "", so callers never receive null here even
        // though the field itself may be null.
        return TextUtils.isEmpty(watermarkText)?"":watermarkText;
    }

    public int getWatermarkTransparency() {
        return watermarkTransparency;
    }
}
