/*
 * Holds a school's name and email; the name arrives under the JSON key "username".
 */
package com.pelranix.safedrm.data.http.dto;

import com.google.gson.annotations.SerializedName;

public class SchoolDto {

    @SerializedName("username")
    public String schoolName;

    public String email;

    public String getEmail() {
        return email;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
