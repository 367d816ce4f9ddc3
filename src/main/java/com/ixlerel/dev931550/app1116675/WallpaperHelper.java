/*
 * Static API-level checks decide which route is taken. On earlier devices the fallback opens a
 * chooser over apps that handle ACTION_SET_WALLPAPER, with a title taken from a string resource.
 */
package com.ixlerel.dev931550.app1116675;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What the device offers for setting a wallpaper. Where the chooser isn't supported, the fallback
 * is the system's wallpaper picker.
 */
final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** WallpaperManager, and the apps that take an ATTACH_DATA image, came with Android 2.0. */
    static boolean isChooserSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    static boolean isFallbackAvailable() {
        // The two checks are exact opposites, so exactly one of the two routes is available on any
        // device.
        return !isChooserSupported();
    }

    /** Opens the system's wallpaper picker. */
    static void showFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
