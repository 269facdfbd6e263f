/*
 * Watermark display modes, each tied to a fixed integer that is exposed through the final value
 * field.
 */
package app.model.watermark;

public enum WatermarkType {
    FLOAT_TYPE(2),
    FIXED_TYPE(0),
    MARQUEE(1),
    NONE(-1),
    EVERY_WHERE(3),;

    public final int value;

    WatermarkType(int value) {
        this.value = value;
    }
}
