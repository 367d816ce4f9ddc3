/*
 * Robolectric tests of the gallery grid. Before each test the gallery is started from the launcher
 * entry, with native graphics so that decoded pixels can be compared. The tests check the title
 * and one thumbnail per indexed photo, and that a tap starts the detail screen at that index with
 * CLEAR_TOP. They also check that the long-press menu's share and wallpaper entries pass the
 * chosen photo on, as a readable stream and as a media row.
 */
package com.ixlerel.dev931550.app1116675;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private Photogallery_1610232191_9dd6af77d7 gallery;
    private RecyclerView grid;

    @Before
    public void start() {
        Screens.registerMediaProvider();
        gallery = Screens.startGallery();
        grid = gallery.findViewById(R.id.recycler);
    }

    @Test
    public void startShowsAThumbnailOfEachIndexedPhoto() throws Exception {
        String[] files = gallery.getResources().getStringArray(R.array.Photogallery_1610232191_9dd6af77d7_photo_index_files);
        assertEquals("Photo Gallery", gallery.getTitle().toString());
        // Every indexed photo must be a laid-out child at once, since the grid's children are only
        // the cells it has created.
        assertEquals(files.length, grid.getChildCount());
        // Waits only for the last cell, then reads all of them; the loader's single thread works
        // through the queued decodes in turn.
        Screens.idleUntil(() -> ((ImageView) grid.getChildAt(files.length - 1).findViewById(R.id.thumbnail)).getDrawable() != null);
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            Bitmap photo = BitmapFactory.decodeByteArray(Screens.asset(files[i]), 0, Screens.asset(files[i]).length);
            // One pixel is compared because the thumbnail is downsampled and its bytes differ from
            // the file's; the file name is the failure message.
            assertEquals(files[i], photo.getPixel(8, 8), shown.getPixel(8, 8));
        }
    }

    @Test
    public void tapOpensTheDetailScreenAtThatPhoto() {
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Photogallery_1610232191_9dd6af77d7_Content.class.getName(), started.getComponent().getClassName());
        // The position travels as the int extra index_position; the default of -1 makes a missing
        // extra fail.
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void longPressShareStreamsThatPhoto() throws Exception {
        ListView menu = Screens.longPress(grid.getChildAt(2));
        assertEquals(2, menu.getAdapter().getCount());
        // Group 3 is the share entry, whose item id is 2.
        assertEquals(2, Screens.choose(menu, 3).getItemId());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must report a JPEG type to the resolver, which the receiving app relies
        // on.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        assertArrayEquals(Screens.asset("blue.jpg"), Screens.read(stream));
    }

    @Test
    public void longPressWallpaperOffersThePhotoToAttach() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Group 1 is the wallpaper entry; cell 1 holds green.jpg.
        Screens.choose(Screens.longPress(grid.getChildAt(1)), 1);
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
        assertArrayEquals(Screens.asset("green.jpg"), Screens.readMediaRow(attach.getData()));
    }
}
