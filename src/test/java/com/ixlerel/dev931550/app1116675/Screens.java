/*
 * Shared steps for the Robolectric tests. They register the media content provider and start the
 * gallery from its launcher intent, or start the detail screen from the intent a tapped cell
 * produces. They also drain or poll the main looper, long-press a view and pick a context-menu
 * entry by group, and read bytes back from assets, content URIs and media rows. Each step that
 * causes work on the main thread idles the looper afterwards, so callers see its results without
 * idling themselves.
 */
package com.ixlerel.dev931550.app1116675;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import standin.MediaStoreProvider;

/** What the tests share: starting the screens, the long-press menu, and reading photos back. */
final class Screens {
    /**
     * Asset folder of the indexed photos; asset reads names relative to it, as in
     * asset("red.jpg").
     */
    static final String FOLDER = "Photogallery_1610232191_9dd6af77d7/gallery_0/";

    private Screens() {
    }

    /** The host's media provider, in the device-like form the wallpaper flow needs. */
    static void registerMediaProvider() {
        // Registered under the authority media, the one MediaStore content URIs use, so queries
        // and inserts on them reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The gallery, started from the app's launcher entry. */
    static Photogallery_1610232191_9dd6af77d7 startGallery() {
        // Starting from the launcher intent also checks that the manifest's entry points at the
        // gallery.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Photogallery_1610232191_9dd6af77d7 gallery = Robolectric
                .buildActivity(Photogallery_1610232191_9dd6af77d7.class, launch).setup().visible().get();
        idle();
        return gallery;
    }

    /** The detail screen as a tap on the gallery's cell opens it. */
    static ActivityController<Photogallery_1610232191_9dd6af77d7_Content> openDetail(int cell) {
        Photogallery_1610232191_9dd6af77d7 gallery = startGallery();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(cell).performClick();
        return open(shadowOf(gallery).getNextStartedActivity());
    }

    static ActivityController<Photogallery_1610232191_9dd6af77d7_Content> open(Intent intent) {
        ActivityController<Photogallery_1610232191_9dd6af77d7_Content> controller = Robolectric
                .buildActivity(Photogallery_1610232191_9dd6af77d7_Content.class, intent).setup().visible();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the thumbnail loader posts there. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 10 ms, about two seconds; on timeout it returns quietly and leaves
        // the failure to the caller's assertion.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Long-presses the view and gives the context menu that opens. */
    static ListView longPress(View view) {
        view.performLongClick();
        idle();
        // The context menu shows as a dialog's list; the latest dialog is taken to be the one just
        // opened.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Picks the context menu's entry of the given group. */
    static MenuItem choose(ListView menu, int group) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) menu.getAdapter().getItem(i);
            if (item.getGroupId() == group) {
                // Clicking at the entry's position dispatches the choice as a tap would, and the
                // idle that follows runs the handler.
                menu.performItemClick(menu.getChildAt(i), i, i);
                idle();
                return item;
            }
        }
        // Fails the test and names the missing group.
        throw new AssertionError("no entry of group " + group);
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name));
    }

    static byte[] read(Uri uri) throws IOException {
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
        // openInputStream can return null; the assertion names the URI in that failure.
        assertNotNull(uri.toString(), in);
        return read(in);
    }

    /** The bytes of the file that a media row names. */
    static byte[] readMediaRow(Uri row) throws IOException {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "_id=?",
                new String[]{row.getLastPathSegment()}, null)) {
            if (!cursor.moveToFirst()) {
                throw new AssertionError("no media row " + row);
            }
            // read closes the file stream, and try-with-resources closes the cursor.
            return read(new FileInputStream(cursor.getString(0)));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        // The stream is closed on return or on failure, so every caller's stream is released.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
