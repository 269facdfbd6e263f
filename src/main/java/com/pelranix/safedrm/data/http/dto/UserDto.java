/*
 * Carries a user's account details as Gson binds them from capitalised JSON keys, and offers
 * read-only getters.
 */
package com.pelranix.safedrm.data.http.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDto {

    @SerializedName("UserId")
    public long userId;

    @SerializedName("Username")
    public String userName;

    @SerializedName("Email")
    public String email;

    @SerializedName("PhoneNumber")
    public String phoneNumber;

    @SerializedName("NickName")
    public String nickName;

    /**
     * Kept as one string; any splitting into separate course ids is left to whoever reads it.
     */
    @SerializedName("LicensedCoursesID")
    public String licensedCoursesId;

    @SerializedName("ExpirationDate")
    public long expirationDate;

    @Expose
    @SerializedName("Facebook")
    public String facebook;

    @Expose
    @SerializedName("Remarks")
    public String remarks;


    public String getEmail() {
        return email;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getLicensedCoursesId() {
        return licensedCoursesId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

}
