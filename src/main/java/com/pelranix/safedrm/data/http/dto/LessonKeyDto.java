/*
 * Holds a list of lesson keys, each pairing an integer id with its encryption key string as
 * received.
 */
package com.pelranix.safedrm.data.http.dto;

import java.util.List;

public class LessonKeyDto {
    public List<KeysInfo> keys;

    public List<KeysInfo> getKeys() {
        return keys;
    }

    public static class KeysInfo {
        public String encryption_key;

        public int id;

        public String getEncryption_key() {
            return encryption_key;
        }

        public int getId() {
            return id;
        }
    }
}
