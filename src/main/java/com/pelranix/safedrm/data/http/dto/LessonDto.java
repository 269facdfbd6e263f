/*
 * A lesson's id and name, which Gson reads from the JSON keys id and name.
 */
package com.pelranix.safedrm.data.http.dto;

import com.google.gson.annotations.SerializedName;

public class LessonDto {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
