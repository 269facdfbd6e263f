/*
 * Carries one lesson's settings as Gson binds them: its id, its name and a set of integer switches
 * for enabling, watermarking, printing, screen capture and screen recording. The getters and
 * setters only read and write these fields.
 */
package com.pelranix.safedrm.data.http.dto;

import com.google.gson.annotations.SerializedName;

public class LessonSettingsDto {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;


    /**
     * This JSON key starts with a capital letter, unlike the other keys here, so renaming it to
     * match them would stop the value from binding.
     */
    @SerializedName("Enable")
    public int enable;

    /**
     * These switches keep the server's integers exactly as they arrive; nothing here turns them
     * into booleans, so what each value means is left to whoever reads them.
     */
    @SerializedName("addWatermark")
    public int addWatermark;
    @SerializedName("allowPrinting")
    public int allowPrinting;
    @SerializedName("allowScreenCapture")
    public int allowScreenCapture;
    @SerializedName("allowScreenRecording")
    public int allowScreenRecording;

    public int getAddWatermark() {
        return addWatermark;
    }

    public int getAllowPrinting() {
        return allowPrinting;
    }

    public int getAllowScreenCapture() {
        return allowScreenCapture;
    }

    public int getAllowScreenRecording() {
        return allowScreenRecording;
    }

    public int getEnable() {
        return enable;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public void setAddWatermark(int addWatermark) {
        this.addWatermark = addWatermark;
    }

    public void setAllowPrinting(int allowPrinting) {
        this.allowPrinting = allowPrinting;
    }

    public void setAllowScreenCapture(int allowScreenCapture) {
        this.allowScreenCapture = allowScreenCapture;
    }

    public void setAllowScreenRecording(int allowScreenRecording) {
        this.allowScreenRecording = allowScreenRecording;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
