/*
 * Holds one static Context, set by Utils.init and null until then.
 */
package common.util;

import android.content.Context;

public class DeviceInfoUtils {

    public static Context context;
}
