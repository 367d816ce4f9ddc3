/*
 * Shows a fullscreen, swipeable gallery of photos bundled as app assets, with one fragment per
 * page, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * pager adapter builds each page from parallel string arrays of files, titles and captions, and
 * keeps weak references to the fragments it hands out so that a caption toggle can reach pages
 * that already exist. Sharing copies the asset into private app storage and sends it through a
 * file provider URI. Setting a wallpaper first checks external-storage write permission, then
 * exports the asset to a public pictures folder, looks up or inserts its MediaStore row and opens
 * an attach-data chooser; where that route is not taken, it streams the asset straight into
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows a
 * success toast only while a direct wallpaper set is pending, and caption visibility survives
 * recreation through the saved instance state.
 */
package com.ixlerel.dev931550.app1116675;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1610232191_9dd6af77d7_Content extends AndromoActivity implements ViewPager.OnPageChangeListener  {

    /**
     * Shared by every instance of this activity; isAdEnabled queries it with the key "none".
     */
    private static AndromoActivity.AdChecker adChecker = new AndromoActivity.AdChecker();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the page given by the "index_position" intent extra.
     */
    private boolean restorePosition = true;

    /**
     * Checked once per instance, so wallpaper menu entries and actions stay off for the whole
     * activity when DeviceCheck reports a legacy device.
     */
    private boolean canSetWallpaper = !DeviceCheck.isLegacyDevice();
    /**
     * Gates the share menu item, the share context entry and the building of share intents.
     */
    private boolean canShare = true;

    /**
     * Initial caption state on a fresh launch; when false, onCreateOptionsMenu also removes the
     * captions toggle.
     */
    private boolean captionsDefault = true;

    /**
     * Listens for ACTION_WALLPAPER_CHANGED from onCreate until onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call, and cleared on IOException
     * or when the receiver sees the change, so the success toast appears only for sets made here.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Current caption state, read by every page update and by the adapter when it creates a new
     * fragment.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Passed to each fragment that getItem creates.
     */
    private ThumbnailCache thumbnailCache = null;

    /**
     * Request code that the rationale dialog passes to requestPermissions; requestWallpaper sets
     * it to 2, the case that onRequestPermissionsResult handles.
     */
    private int wallpaperRequestCode;

    @Override
    protected final boolean isAdEnabled() {
        return Photogallery_1610232191_9dd6af77d7_Content.adChecker.shouldShowAds(this, "none");
    }

    @Override
    protected final int getThemeStyle() {
        // Maps the two unpinned detail styles to their pinned counterparts, so this screen always
        // uses a pinned variant; any other style passes through unchanged.
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage){
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Photogallery_1610232191_9dd6af77d7_activity_title);
    }

    @Override
    protected final String getScreenTag() {
        return "Photo";
    }

    @Override
    protected final boolean isFullscreenEnabled() {
        return true;
    }

    @Override
    protected final void inflateContent() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();

        // After recreation the user's last caption choice is kept, with a missing key meaning
        // visible; a fresh start uses captionsDefault.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        // Assigned before the adapter is attached, because the fragments built by getItem receive
        // this cache.
        thumbnailCache = ThumbnailCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Puts a 16 dp gap between pages, converted to pixels for the screen density; for example,
        // 32 px at density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        this.getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Jumps to the requested page without animation; a missing extra or -1 leaves the pager
        // where it starts.
        if (restorePosition) {
            Bundle extras = this.getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }

        // reloadAds repeats this same load into the same layout.
        AdHelper.loadAds(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        AdHelper.loadAds(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Copies the asset at index into the app's private files directory, then wraps it in an
     * ACTION_SEND intent that carries a content URI and a read grant. It returns null when sharing
     * is off, when the index has no file, or when the copy or the URI lookup throws.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (canShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String photoPath = getPhotoPath(index);

            if (photoPath != "") {
                // The extension keeps its dot, so "dir/photo.png" gives ".png".
                int pos = photoPath.lastIndexOf(".");
                String extension = photoPath.substring(pos);
                // A name built from the current time in milliseconds gives each share call its own
                // copy, for example "<millis>.png".
                String newFile = System.currentTimeMillis() + extension;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    File file = new File(this.getFilesDir(), newFile);

                    inputStream = getAssets().open(photoPath);
                    int read = 0;
                    byte[] bytes = new byte[1024];

                    fileOutputStream = new FileOutputStream(file);

                    // Copies in 1024-byte chunks until read reports the end of the asset.
                    while ((read = inputStream.read(bytes, 0, 1024)) > 0) {
                        fileOutputStream.write(bytes, 0, read);
                    }

                    fileOutputStream.close();
                    inputStream.close();

                    // The authority is the package name plus ".provider"; any exception from this
                    // lookup is caught below and makes the method return null.
                    Uri shareUri = FileProviderWrapper.getUriForFile(this.getApplicationContext(),
                            this.getPackageName() + ".provider", file);

                    // Lets the receiving app open the content URI without holding its own
                    // permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);

                    shareIntent = intent;
                } catch (Exception e) {
                    // Any failure here, whether a missing asset, an I/O error or a provider error,
                    // leaves the result null, so the caller starts nothing.
                    shareIntent = null;
                } finally {
                    // Closes the streams that an exception skipped; a second close does nothing.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return shareIntent;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using; a null intent passes through
     * as null, so callers skip startActivity.
     */
    private Intent createShareChooser(int index) {
        Intent shareChooser = null;

        if (canShare) {
            Intent intent = createShareIntent(index);
            if (intent != null) {
                shareChooser = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return shareChooser;
    }

    /**
     * Maps a pager index to an asset path by prefixing the gallery folder to the matching
     * photo_files entry. An index outside the array, or an empty entry, yields an empty string,
     * which callers test before opening assets.
     */
    private String getPhotoPath(int index) {
        String result = "";
        Resources res = this.getResources();
        String[] fileList = res.getStringArray(R.array.Photogallery_1610232191_9dd6af77d7_photo_files);
        String baseFolder = "Photogallery_1610232191_9dd6af77d7/gallery_0/";

        if (index >= 0 && index < fileList.length) {
            String photoFile = fileList[index];
            if (photoFile != "") {
                result = baseFolder + photoFile;
            }
        }

        return result;
    }

    /**
     * Ignores positions outside 0..count-1, which matters because onPageScrolled asks for position
     * + 1 even on the last page. instantiateItem returns the page's existing fragment, or creates
     * one through getItem, and then the caption visibility and update flag are applied to it.
     */
    private void updateFragment(int position, boolean visibility, boolean update) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);

            if (fragment != null) {
                fragment.setCaptionVisibility(visibility, update);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a drag is in progress both the current page and its right-hand neighbour are
        // visible, so both receive the current caption state.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        pager.heldPageView = null;
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The captions entry is removed when captionsDefault is false, and the wallpaper entry
        // when wallpapers are disabled; share is added in code with an icon and always shown as an
        // action.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.set_as_wallpaper:
                requestWallpaper();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.captions:
                // Only the current page is updated with update set to true; other live pages
                // receive the new state with update set to false.
                captionsVisible = !captionsVisible;
                int currentPosition = pager.getCurrentItem();
                updateFragment(currentPosition, captionsVisible, true);
                // Visits every index, but touches only fragments whose weak reference is still
                // set; pages created later get captionsVisible from getItem.
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    Fragment cached = null;
                    WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(i);
                    if (wr != null) {
                        cached = wr.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != currentPosition && fragment != null) {
                        fragment.setCaptionVisibility(captionsVisible, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * With the permission already granted, the current page is applied at once. Otherwise the
     * permission is requested, first through a rationale dialog when the system asks for one, and
     * the answer arrives in onRequestPermissionsResult under code 2.
     */
    private void requestWallpaper() {
        wallpaperRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String permissionRationale;
                permissionRationale = getString(R.string.file_save_permission_request);
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                showMessageDialog(permissionRationale,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(android.content.DialogInterface dialog, int id) {
                                // Cancel shares this listener, so only the OK button goes on to
                                // request the permission.
                                if (id == android.content.DialogInterface.BUTTON_POSITIVE)
                                {
                                    ActivityCompat.requestPermissions(Photogallery_1610232191_9dd6af77d7_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            wallpaperRequestCode);
                                }
                            }
                        });

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Both buttons get the same listener, and callers tell them apart by the which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showMessageDialog(final String message,
                                   final android.content.DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Applies the wallpaper to the page that is current when the answer arrives,
                    // which may differ from the page current when the request was made.
                    applyWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Each entry carries its action in the group id, 1 for wallpaper and 3 for share, and both
        // use item id 0, so onContextItemSelected switches on the group.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = pager.getCurrentItem();

        if (currentIndex != -1)
        {
            Intent intent = null;
            switch(item.getGroupId())
            {
                case 3:
                    if (canShare) {
                        intent = createShareChooser(currentIndex);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
                // No entry in group 2 is added here; it falls through to the superclass.
                case 2:
                    break;
                case 1:
                    if (canSetWallpaper) {
                        requestWallpaper();
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * On Gingerbread (API 9) and later, or when WallpaperHelper reports chooser support, the
     * intent route is used. Otherwise the asset is streamed straight into WallpaperManager with
     * the pending flag set first, so the change broadcast triggers the success toast; an
     * IOException clears the flag and shows a failure toast.
     */
    private void applyWallpaper(int index) {
        if (canSetWallpaper)
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD ||
                    WallpaperHelper.isChooserSupported())
            {
                setAsWallpaperViaIntent(index);
            } else {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        wallpaperSetPending = true;
                        AssetManager am = this.getResources().getAssets();
                        InputStream is = am.open(photoPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        // The inner finally closes the asset stream whether or not setStream
                        // succeeds.
                        try {
                            wallpaperManager.setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the asset to public storage, resolves a MediaStore content URI for the copy and
     * opens an ACTION_ATTACH_DATA chooser with read and write grants; a null MediaStore URI means
     * nothing happens. If no activity can handle the chooser, WallpaperHelper's fallback is shown
     * when available, and otherwise the asset is set directly as in applyWallpaper.
     */
    private void setAsWallpaperViaIntent(final int index) {
        if (canSetWallpaper)
        {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {

                Uri fileUri = exportPhotoUri(index, canSetWallpaper);
                File fileImage = new File(fileUri.getPath());
                Uri photoToSet = findMediaStoreUri(this, fileImage);
                if (photoToSet != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoToSet, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));

                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.isFallbackAvailable())
                        {
                            WallpaperHelper.showFallback(this);
                        } else
                        {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream is = this.getResources().getAssets().open(photoPath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            wallpaperManager.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    } catch (IOException ex) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // do nothing
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Finds the image row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with its id appended. If there is no such row but the file exists, a
     * row with that path is inserted and its URI returned; a missing file gives null. The finally
     * block closes the cursor on every return path.
     */
    private static Uri findMediaStoreUri(Context context, File imageFile) {

        final String imagePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { imagePath }, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {

                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);

            } else if (imageFile.exists()) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);

                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri exportPhotoUri(int index, boolean isWallpaper) {
        Uri mediaPhotoUri = null;
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            String assetsFileName = "";
            Uri assetsUri = Uri.parse(photoPath);
            if (assetsUri != null) {
                assetsFileName = assetsUri.getLastPathSegment();
                // The extension keeps its dot, so "sea.png" gives ".png".
                String assetsFileExt = assetsFileName.substring(assetsFileName.lastIndexOf("."));
                String saveFileName = assetsFileName;
                String saveFileExt = assetsFileExt;

                if (isWallpaper) {
                    // Wallpaper exports share the base name "wallpaper", so repeated exports
                    // become wallpaper.png, wallpaper1.png and so on.
                    saveFileName = "wallpaper";

                    if (assetsFileName != null && !"".equals(assetsFileName)) {
                        saveFileExt = assetsFileName.substring(assetsFileName.lastIndexOf("."));
                    } else {
                        saveFileExt = ".jpg";
                    }
                } else {
                    if (assetsFileName == null || "".equals(assetsFileName)) {
                        saveFileName = "image";
                        saveFileExt = ".jpg";
                    }
                }

                File saveDirectory = null;
                // From Froyo (API 8) on, the public Pictures directory is used; older releases
                // build the same path by hand under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    saveDirectory = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), File.separator + "lewandowski wallpapers");
                } else {
                    saveDirectory = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Pictures" + File.separator + "lewandowski wallpapers");
                }

                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // output file throws, and the catch below handles it.
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }

                String newFile = saveDirectory.getAbsolutePath();

                if (newFile != null) {
                    newFile = uniqueFileName(newFile, saveFileName, saveFileExt);
                }

                Uri fileUri = null;
                File file = null;

                if (newFile != null) {
                    fileUri = Uri.parse(newFile);

                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    } else {
                        file = null;
                    }
                }

                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package.
                        // Otherwise it throws, both the copy and the scan are skipped and the
                        // failure is reported.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyStream(afd, file);

                        Intent scanImageFile =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        // Lets the media scanner add the new file, so MediaStore can find it by
                        // path.
                        sendBroadcast(scanImageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes any partial copy before reporting the failure.
                        file.delete();
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }

                mediaPhotoUri = fileUri;
            }
        }
        return mediaPhotoUri;
    }

    private static String uniqueFileName(String saveDir, String fileName, String ext) {
        String uniqueFileName = fileName + ext;
        File file = new File(saveDir, uniqueFileName);
        int index = 0;

        while (file.exists()) {
            uniqueFileName = fileName + ++index + ext;
            file = new File(saveDir, uniqueFileName);
        }

        return "file://" + saveDir + File.separator + uniqueFileName;
    }

    /**
     * Copies the asset's descriptor stream into the file through an 8 KB buffer until read returns
     * -1. Errors from reading, writing or closing are printed and rethrown, so exportPhotoUri's
     * catch sees them.
     */
    private static void copyStream(AssetFileDescriptor afd,
                           File file) throws IOException {

        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            int bytes;

            while ((bytes = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytes);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Written under the same "CaptionState" key that onCreate and onRestoreInstanceState
            // read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key restores captions as visible, matching the default in onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds pages on demand and may destroy distant ones while keeping their saved state; the
     * page count is the length of photo_files. fragmentRefs maps each position to a weak
     * reference, so the caption toggle can reach live pages without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Reads the array on every call, so the count follows the resource.
            return getResources().getStringArray(R.array.Photogallery_1610232191_9dd6af77d7_photo_files).length;
        }

        /**
         * The titles and captions arrays must have at least as many entries as photo_files, since
         * the same position indexes all three. Each new page starts with the current
         * captionsVisible.
         */
        @Override
        public final Fragment getItem(int position) {
            Fragment result = null;
            String baseFolder = "Photogallery_1610232191_9dd6af77d7/gallery_0/";

            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Photogallery_1610232191_9dd6af77d7_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1610232191_9dd6af77d7_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1610232191_9dd6af77d7_photo_captions);

                if (files != null && titles != null && captions != null) {
                    result = PhotoViewerFragment.newInstance(
                            baseFolder + files[position],
                            titles[position],
                            captions[position],
                            captionsVisible,
                            thumbnailCache);
                }
            }

            return result;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The map entry stays but its reference is cleared, so the caption loop reads null for
            // this page.
            WeakReference<Fragment> wr = fragmentRefs.get(position);

            if (wr != null) {
                wr.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the page's existing fragment or creates a new one; replacing
            // the weak reference each time keeps the map pointing at the latest fragment for each
            // position. The cast relies on getItem producing PhotoViewerFragment pages.
            Object instance = super.instantiateItem(container, position);

            if (instance != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) instance;

                WeakReference<Fragment> wr = fragmentRefs.get(position);

                if (wr != null) {
                    wr.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return instance;
        }

    }

    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made elsewhere are ignored, and clearing the flag limits the toast
            // to one per direct set.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
