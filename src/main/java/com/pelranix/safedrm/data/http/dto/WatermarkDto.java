/*
 * Carries the watermark display settings and the offline-playback switch, bound by Gson from
 * capitalised JSON keys and exposed through getters only.
 */
package com.pelranix.safedrm.data.http.dto;

import com.google.gson.annotations.SerializedName;

public class WatermarkDto {
    @SerializedName("WatermarkStyle")
    public int watermarkStyle;

    @SerializedName("WatermarkText")
    public String watermarkText;
    /**
     * The colour stays a string exactly as sent; this class neither parses nor checks it.
     */
    @SerializedName("WatermarkColor")
    public String watermarkColor;
    /**
     * Sizes, intervals and switches are kept as raw integers, and this class sets no units or
     * allowed ranges for them.
     */
    @SerializedName("WatermarkFontSize")
    public int watermarkFontSize;
    @SerializedName("WatermarkTransparency")
    public int watermarkTransparency;
    @SerializedName("Interval")
    public int interval;
    @SerializedName("EnableWatermark")
    public int enableWatermark;
    @SerializedName("AllowPlayVideoOffline")
    public int allowPlayVideoOffline;

    public int getAllowPlayVideoOffline() {
        return allowPlayVideoOffline;
    }

    public int getEnableWatermark() {
        return enableWatermark;
    }

    public int getInterval() {
        return interval;
    }

    public String getWatermarkColor() {
        return watermarkColor;
    }

    public int getWatermarkFontSize() {
        return watermarkFontSize;
    }

    public int getWatermarkStyle() {
        return watermarkStyle;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public int getWatermarkTransparency() {
        return watermarkTransparency;
    }
}
