/*
 * A static check of the running API level against Eclair; the private constructor keeps the class
 * from being instantiated.
 */
package com.ixlerel.dev931550.app1116675;

import android.os.Build;

final class DeviceCheck {
    private DeviceCheck() {
    }

    /** True before Android 2.0, which has no WallpaperManager. */
    static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
