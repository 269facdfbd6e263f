/*
 * Stores the Application as DeviceInfoUtils' shared context; init must run before anything reads
 * that field.
 */
package com.pelranix.safedrm.util;

import android.app.Application;

import common.util.DeviceInfoUtils;

public class Utils {

    public static void init(Application application) {
        DeviceInfoUtils.context = application;
    }
}
