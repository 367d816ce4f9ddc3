/*
 * Static pass-through to FileProvider.getUriForFile, which maps a file to a content URI under the
 * given provider authority.
 */
package com.ixlerel.dev931550.app1116675;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

final class FileProviderWrapper {
    private FileProviderWrapper() {
    }

    static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
