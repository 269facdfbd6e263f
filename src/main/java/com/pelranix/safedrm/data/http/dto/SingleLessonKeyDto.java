/*
 * Holds one encryption key string, which Gson binds from the "encryption_key" JSON field.
 */
package com.pelranix.safedrm.data.http.dto;

import com.google.gson.annotations.SerializedName;

public class SingleLessonKeyDto {
    @SerializedName("encryption_key")
    public String encryptionKey;

    public String getEncryptionKey() {
        return encryptionKey;
    }
}
