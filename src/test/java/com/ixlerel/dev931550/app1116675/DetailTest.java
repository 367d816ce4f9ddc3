/*
 * Robolectric tests of the detail screen, each opened the way a grid tap opens it, with the media
 * provider registered first so the wallpaper flow has a provider to insert into. They check the
 * starting page with its title, caption and decoded photo, and that the captions toggle outlives
 * recreation. They also check that the share and set-as-wallpaper items hand the current photo to
 * a chooser, and that the photo's long-press menu offers both entries.
 */
package com.ixlerel.dev931550.app1116675;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void registerMediaProvider() {
        Screens.registerMediaProvider();
    }

    private static View currentPage(Photogallery_1610232191_9dd6af77d7_Content detail) {
        // Reaches the live page through the adapter's fragment references at the pager's current
        // index.
        return detail.pagerAdapter.fragmentRefs.get(detail.pager.getCurrentItem()).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaption() throws Exception {
        // Cell 1 is the second indexed photo, whose title and caption the assertions below name.
        Photogallery_1610232191_9dd6af77d7_Content detail = Screens.openDetail(1).get();
        assertEquals(1, detail.pager.getCurrentItem());
        View page = currentPage(detail);
        assertEquals("Green", text(page, R.id.photo_title));
        assertEquals("A plain green placeholder", text(page, R.id.photo_caption));
        ImageView photo = page.findViewById(R.id.photo);
        // The photo arrives from the cache's background thread, so the test polls the main looper
        // rather than asserting at once.
        Screens.idleUntil(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());

        // An intent without the position extra opens at index 0, the first photo.
        Photogallery_1610232191_9dd6af77d7_Content plain =
                Screens.open(new Intent(RuntimeEnvironment.getApplication(), Photogallery_1610232191_9dd6af77d7_Content.class)).get();
        assertEquals(0, plain.pager.getCurrentItem());
        assertEquals("Red", text(currentPage(plain), R.id.photo_title));
    }

    @Test
    public void captionsItemTogglesCaptionsAndTheStateSurvivesRecreation() {
        ActivityController<Photogallery_1610232191_9dd6af77d7_Content> controller = Screens.openDetail(1);
        // The captions item flips visibility: two clicks restore it, and a third leaves it hidden
        // just before recreation.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, currentPage(controller.get()).findViewById(R.id.photo_caption).getVisibility());
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, currentPage(controller.get()).findViewById(R.id.photo_caption).getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // Recreation rebuilds the page, so GONE here shows that the choice outlived the old
        // activity instance.
        controller.recreate();
        Screens.idle();
        assertEquals(View.GONE, currentPage(controller.get()).findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void shareItemStreamsTheCurrentPhoto() throws Exception {
        Photogallery_1610232191_9dd6af77d7_Content detail = Screens.openDetail(2).get();
        shadowOf(detail).clickMenuItem(R.id.share);
        // Both actions go through a chooser, so the real intent is read from the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Masking with the flag checks that the read grant is set, whatever other flags are on.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Matching the asset's bytes proves that the stream URI serves the third photo's file,
        // blue.jpg.
        assertArrayEquals(Screens.asset("blue.jpg"), Screens.read(stream));
    }

    @Test
    public void setAsWallpaperItemOffersTheCurrentPhotoToAttach() throws Exception {
        // Granting the storage permission up front skips the request path, which
        // WallpaperRulesTest covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1610232191_9dd6af77d7_Content detail = Screens.openDetail(0).get();
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach URI names a media row, and the file that the row names must hold the first
        // photo's bytes.
        assertArrayEquals(Screens.asset("red.jpg"), Screens.readMediaRow(attach.getData()));
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        Photogallery_1610232191_9dd6af77d7_Content detail = Screens.openDetail(0).get();
        ListView menu = Screens.longPress(currentPage(detail).findViewById(R.id.photo));
        // Two entries, in groups 1 and 3, the groups the gallery's long-press menu uses for
        // wallpaper and share.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals(1, ((android.view.MenuItem) menu.getAdapter().getItem(0)).getGroupId());
        assertEquals(3, ((android.view.MenuItem) menu.getAdapter().getItem(1)).getGroupId());
    }
}
