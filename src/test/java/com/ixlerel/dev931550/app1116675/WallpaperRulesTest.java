/*
 * Runs each rule on both screens: the gallery, and the detail screen opened at cell 0. One shared
 * askForWallpaper triggers the request the way each screen offers it. Without the storage
 * permission, the permission is requested with code 2. When a rationale should be shown, a dialog
 * comes first and its positive button makes the request. Only a granted result for code 2 goes on
 * to the attach chooser. When no activity can take the chooser, the wallpaper is set directly, and
 * each change gives one toast however many change broadcasts arrive.
 */
package com.ixlerel.dev931550.app1116675;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The permission and wallpaper rules that "set as wallpaper" rests on, on both screens. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRulesTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Application application;
    private Activity[] screens;

    @Before
    public void startBothScreens() {
        application = RuntimeEnvironment.getApplication();
        Screens.registerMediaProvider();
        // Both screens are live at once; the detail screen is started from a second gallery
        // instance.
        screens = new Activity[]{Screens.startGallery(), Screens.openDetail(0).get()};
    }

    /** The grid's long-press entry, or the detail screen's menu item. */
    private static void askForWallpaper(Activity screen) {
        if (screen instanceof Photogallery_1610232191_9dd6af77d7) {
            RecyclerView grid = screen.findViewById(R.id.recycler);
            Screens.choose(Screens.longPress(grid.getChildAt(0)), 1);
        } else {
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        }
    }

    @Test
    public void withoutThePermissionItIsRequestedWithCode2() {
        for (Activity screen : screens) {
            askForWallpaper(screen);
            // Robolectric records the last permission request; its code must be 2, the code the
            // result handler acts on below.
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
            assertEquals(WRITE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    @Test
    public void theRationaleDialogsPositiveButtonRequests() {
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        for (Activity screen : screens) {
            askForWallpaper(screen);
            // Nothing is requested until the user accepts the rationale.
            assertNull(shadowOf(screen).getLastRequestedPermission());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void aGrantAppliesTheWallpaperAndADenialDoesNot() {
        for (Activity screen : screens) {
            askForWallpaper(screen);
            // Clears earlier starts so that only a start caused by the results below can be seen.
            shadowOf(screen).clearNextStartedActivities();
            screen.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
            // An empty result, as delivered when the request is cancelled, must also start
            // nothing.
            screen.onRequestPermissionsResult(2, new String[0], new int[0]);
            assertNull(shadowOf(screen).getNextStartedActivity());
            screen.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent attach = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        }
    }

    @Test
    public void withNoTakerForTheChooserTheWallpaperIsSetAndOneChangeGivesOneToast() {
        shadowOf(application).grantPermissions(WRITE);
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // screen must take its direct route.
        shadowOf(application).checkActivities(true);
        int toasts = 0;
        for (Activity screen : screens) {
            // Reading the system wallpaper before and after shows that a new bitmap was set.
            Bitmap before = shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            askForWallpaper(screen);
            Bitmap after = shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertNotNull(after);
            assertNotSame(before, after);
            // Two change broadcasts per screen must still give only one toast.
            for (int i = 0; i < 2; i++) {
                application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
                Screens.idle();
            }
            // The toast count accumulates across screens, so it must rise by exactly one per
            // screen.
            assertEquals(++toasts, ShadowToast.shownToastCount());
            assertEquals(application.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }
}
