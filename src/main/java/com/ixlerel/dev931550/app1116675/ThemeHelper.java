/*
 * Asks the package manager for the running activity's theme resource and falls back to AppTheme
 * when the activity's own component cannot be found.
 */
package com.ixlerel.dev931550.app1116675;

import android.app.Activity;
import android.content.pm.PackageManager;

final class ThemeHelper {
    private ThemeHelper() {
    }

    /** The activity's theme from the manifest, or the application's when it names none. */
    static int resolveTheme(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return R.style.AppTheme;
        }
    }
}
