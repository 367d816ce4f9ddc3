/*
 * Starts another screen from the given activity; the caller builds the intent, with any extras and
 * flags.
 */
package com.ixlerel.dev931550.app1116675;

import android.app.Activity;
import android.content.Intent;

final class Navigator {
    private Navigator() {
    }

    static void open(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
