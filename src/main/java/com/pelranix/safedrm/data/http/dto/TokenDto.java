/*
 * Holds a single token string taken from a response.
 */
package com.pelranix.safedrm.data.http.dto;

public class TokenDto {
    public String token;

    public String getToken() {
        return token;
    }
}
