/*
 * Abstract content provider base holding a flag with one value per calling thread.
 */
package com.ixlerel.dev931550.app1116675;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
   
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<>();

}
