/*
 * Shows a grid or list of photo thumbnails taken from bundled assets, and lets the user open a
 * photo, share it, or set it as wallpaper. onCreate sizes square thumbnails from the display and
 * builds the layout manager and a PhotoAdapter. Each PhotoViewHolder reports taps to onPhotoClick
 * and fills a long-press menu whose item ids are adapter positions. onContextItemSelected sends
 * the wallpaper group through a storage permission check, after which applyWallpaper either copies
 * the asset to public storage and offers it through an attach-data chooser, or streams it straight
 * to WallpaperManager. The wallpaperPending flag, shared with WallpaperSetReceiver, makes the
 * success toast appear only after a direct set started here.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1610232191_9dd6af77d7 extends AndromoActivity implements PhotoClickListener {
    /**
     * Wallpaper actions are off when DeviceCheck.isLegacyDevice() returns true; PhotoViewHolder
     * also reads this static flag to decide which menu entries exist.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isLegacyDevice();
    /**
     * Together with wallpaperEnabled, this decides whether a holder registers a context menu at
     * all.
     */
    private static boolean shareEnabled = true;

    /**
     * One checker is shared by every instance of this screen and is consulted by isAdEnabled.
     */
    private static AndromoActivity.AdChecker adChecker = new AndromoActivity.AdChecker();

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    PhotoAdapter adapter;

    /**
     * Set to 2 before the rationale dialog, so the request the dialog sends matches the only case
     * handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Adapter position picked from the context menu, kept so that the permission result callback
     * can still apply the wallpaper for the same photo.
     */
    private int pendingWallpaperPosition;
    /**
     * -1 means not yet resolved; onCreate fills it once through ThemeHelper.
     */
    int themeId = -1;
    private int currentPosition = -1;
    /**
     * True only while a direct WallpaperManager.setStream call started here is outstanding.
     * WallpaperSetReceiver clears it after showing the success toast, and the IOException handlers
     * clear it on failure.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate and handed to the
     * adapter and its holders.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with columnCount columns; 0 or any other value gives a single-column list.
     */
    private int layoutMode = 1;

    @Override
    protected final boolean isAdEnabled() {
        return adChecker.shouldShowAds(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1610232191_9dd6af77d7_activity_title);
    }

    @Override
    protected final void inflateContent() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED; because of the flag check, wallpaper changes not
     * started by a direct set in this activity show no toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1610232191_9dd6af77d7.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1610232191_9dd6af77d7.this.wallpaperPending = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before the content is built, so change broadcasts are caught for the
        // activity's whole life, matching the unregister in onDestroy.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (this.themeId == -1) {
            this.themeId = ThemeHelper.resolveTheme(this);
        }
        setupContentView();
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // The starting size is a third of the shorter screen side. On a 1000 x 1800 display it
            // is min(333, 600) = 333, giving 1000 / 333 = 3 columns; since 3 < 3.003, a fourth
            // column is added below.
            this.thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.columnCount = defaultDisplay.getWidth() / this.thumbnailSize;
            // Add a column when the width does not divide evenly
            if (this.columnCount < ((double) defaultDisplay.getWidth()) / this.thumbnailSize) {
                this.columnCount++;
            }
            // Recomputing from the final column count makes the cells fill the width exactly: 1000
            // / 4 = 250 in the example above, while on 1080 x 1920 the start is 360, 1080 / 360 =
            // 3 evenly, and the size stays 360.
            this.thumbnailSize = defaultDisplay.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The activity is passed as the click listener, so thumbnail taps reach onPhotoClick.
            this.adapter = new PhotoAdapter(this, this.thumbnailSize, this);
            if (this.layoutMode == 1) {
                // Only the grid layout gets the spacing decoration; the list layout has none.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        LinearLayout linearLayout = findViewById(R.id.contentAdLayout);
        // The content ad container is filled after the gallery is set up, and refilled the same
        // way from reloadAds.
        AdHelper.showContentAd(this, linearLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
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

    @Override
    public final void reloadAds() {
        // After the superclass reloads its ads, the content ad container is filled again as in
        // onCreate.
        super.reloadAds();
        LinearLayout linearLayout = findViewById(R.id.contentAdLayout);
        AdHelper.showContentAd(this, linearLayout);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        Intent intent;
        int itemId = menuItem.getItemId();
        // getAdapterPosition gives NO_POSITION when the holder has no position, and that value
        // becomes the item id. Such items go to the superclass.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The code and the position are stored before any permission request, because
                    // the result arrives later in onRequestPermissionsResult, which needs both.
                    this.permissionRequestCode = 2;
                    this.pendingWallpaperPosition = itemId;
                    // If write access is already granted, the wallpaper is applied at once;
                    // otherwise the user is asked, with a rationale dialog first when the system
                    // reports that one should be shown.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String rationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Any other button leaves the permission unrequested and
                                        // the wallpaper unset.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1610232191_9dd6af77d7.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1610232191_9dd6af77d7.this.permissionRequestCode);
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                        } else {
                            // Without a rationale, the request goes straight out with the same
                            // code 2.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        applyWallpaper(this.pendingWallpaperPosition);
                    }
                    // True marks the item as handled even while the permission answer is still
                    // pending.
                    return true;
                }
                // With wallpaper disabled, the selection is consumed and nothing happens.
                return true;
            case 2:
                // Group 2 items are consumed without any action.
                return true;
            default:
                return super.onContextItemSelected(menuItem);
            case 3:
                if (shareEnabled) {
                    if (shareEnabled) {
                        // Shares the full-size photo as a JPEG through the app's file asset
                        // provider. The URI is the provider authority followed by the asset path
                        // from getPhotoPath, and the send intent is wrapped in a chooser whose
                        // title comes from resources.
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String photoPath = getPhotoPath(itemId);
                        if (photoPath != "") {
                            Uri shareUri = Uri.parse("content://com.ixlerel.dev931550.app1116675.provider.FileAssetProvider/" + photoPath);
                            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            // With no path, intent stays null and no activity is started.
                            intent = null;
                        }
                    } else {
                        intent = null;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.pendingWallpaperPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Maps an adapter position to a full-size asset path by indexing the photo_files array, which
     * is read with the same positions as the photo_index_files array the adapter shows. For
     * example, an entry "a.jpg" yields "Photogallery_1610232191_9dd6af77d7/gallery_0/a.jpg"; a
     * position outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String[] stringArray = getResources().getStringArray(R.array.Photogallery_1610232191_9dd6af77d7_photo_files);
        if (stringArray[position] != "") {
            return "Photogallery_1610232191_9dd6af77d7/gallery_0/" + stringArray[position];
        }
        return "";
    }

    private void applyWallpaper(int position) {
        boolean useChooser = true;
        if (wallpaperEnabled) {
            // From API 9 on, the intent path is always taken. The direct WallpaperManager stream
            // is used only on older devices where WallpaperHelper reports no chooser support.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
                useChooser = false;
            }
            if (useChooser) {
                setAsWallpaperViaIntent(position);
                return;
            }
            // Direct path: the asset is streamed into WallpaperManager, and wallpaperPending is
            // raised first so that the change broadcast triggers the success toast.
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                try {
                    this.wallpaperPending = true;
                    AssetManager assets = getResources().getAssets();
                    InputStream open = assets.open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(open);
                    } finally {
                        // The asset stream is closed whether or not setStream throws.
                        open.close();
                    }
                } catch (IOException e) {
                    // Lowering the flag on failure keeps a later unrelated wallpaper change from
                    // showing the success toast.
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo to public storage, resolves a MediaStore content URI for the copy, and
     * offers it to other apps with ACTION_ATTACH_DATA so the user can pick an app that sets it.
     */
    private void setAsWallpaperViaIntent(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                Uri fileUri = exportPhotoUri(position, wallpaperEnabled);
                Uri mediaUri = findMediaStoreUri(this, new File(fileUri.getPath()));
                // If there is no MediaStore entry, nothing more happens; a failed copy has already
                // been reported.
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The receiving app gets read and write access to the URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // When no activity handles the chooser, WallpaperHelper's fallback is used
                        // if it reports one as available, and the direct set below runs only
                        // otherwise.
                        if (WallpaperHelper.isFallbackAvailable()) {
                            WallpaperHelper.showFallback(this);
                            return;
                        }
                        // No app handles the chooser: set the wallpaper directly from the asset
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    AssetManager assets = getResources().getAssets();
                                    InputStream open = assets.open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(open);
                                    } finally {
                                        open.close();
                                    }
                                } catch (IOException e2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a content URI in the external images table for the given file. A row whose _data
     * equals the absolute path is reused by its _id; otherwise, if the file exists, a new row with
     * that path is inserted; if neither holds, null is returned. A found row with _id 42 gives
     * EXTERNAL_CONTENT_URI plus "/42".
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        int id;
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        try {
            if (query != null && query.moveToFirst()) {
                id = query.getInt(query.getColumnIndex("_id"));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", absolutePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                return null;
            }
        } finally {
            // The cursor is closed on every return path, including the early returns above.
            if (query != null) {
                query.close();
            }
        }
    }

    private Uri exportPhotoUri(int position, boolean isWallpaper) {
        String photoPath = getPhotoPath(position);
        File file = null;
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            Uri uri = null;
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, as uniqueFileName appends it directly to
                // the name.
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (isWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    } else {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    extension = ".jpg";
                }
                // From API 8 the Pictures directory comes from getExternalStoragePublicDirectory;
                // before that it is built from the storage root plus the Pictures folder name,
                // which gives the same subfolder. mkdirs creates any missing parent directories.
                File saveDirectory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "lewandowski wallpapers") : new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "lewandowski wallpapers");
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }
                String absolutePath = saveDirectory.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFileName(absolutePath, lastPathSegment, extension);
                }
                if (absolutePath != null) {
                    uri = Uri.parse(absolutePath);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed; otherwise it throws an
                        // IOException, which is handled below. After a successful copy, the media
                        // scanner is asked to index the new file.
                        copyStream(getResources().getAssets().openFd(photoPath), file);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        // A failed copy is logged and reported, and its partial file is removed
                        // so that no media row is made for it.
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The URI is returned even when the copy failed. The file has then been deleted,
                // so findMediaStoreUri finds no row and returns null.
                return uri;
            }
        }
        return null;
    }

    private static String uniqueFileName(String saveDir, String fileName, String ext) {
        int i = 0;
        String uniqueName = fileName + ext;
        File file = new File(saveDir, uniqueName);
        while (file.exists()) {
            i++;
            uniqueName = fileName + i + ext;
            file = new File(saveDir, uniqueName);
        }
        return "file://" + saveDir + File.separator + uniqueName;
    }

    /**
     * Copies the asset in 8 KB chunks into the target file, replacing any earlier content. On any
     * failure, the streams opened so far are closed and the original throwable is rethrown, unless
     * closing itself throws, in which case that IOException is thrown instead. On success, closing
     * the buffered output flushes it to the file.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer)) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            if (th instanceof IOException) {
                th.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            throw th;
        }
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            Class cls = Class.forName("com.ixlerel.dev931550.app1116675.Photogallery_1610232191_9dd6af77d7_Content");
            Intent intent = new Intent(this, cls);
            // An existing detail screen in the task is brought back instead of another being
            // stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.open(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isFullscreenEnabled() {
        return false;
    }

    @Override
    protected final String getScreenTag() {
        return "Photo Index";
    }

    /**
     * Binds the photo index entries to square thumbnail cells; each cell gets its image through
     * the shared ThumbnailCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        Resources resources;

        String[] photoFiles;

        private final LayoutInflater inflater;
        private ThumbnailCache thumbnailCache = null;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        /**
         * The thumbnails come from photo_index_files, while the activity's full-size paths come
         * from photo_files; both are indexed by the same position.
         */
        int photoFilesArrayId = R.array.Photogallery_1610232191_9dd6af77d7_photo_index_files;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener photoClickListener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailCache = ThumbnailCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = photoClickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Each holder receives the thumbnail size and the listener so it can size its image
            // view and report taps.
            return new PhotoViewHolder(itemView, this.thumbnailSize, this.clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // The asset path for the cell is the gallery folder plus the entry, in the same
                // form that getPhotoPath builds.
                String path = "Photogallery_1610232191_9dd6af77d7/gallery_0/" + this.photoFiles[position];
                ThumbnailRequest thumbnailRequest = new ThumbnailRequest(photoViewHolder.thumbnail, path);
                // The tag is set to the path before the cache lookup. When the cache returns a
                // drawable at once, the drawable is shown and the tag cleared; when it returns
                // null, the tag keeps naming the path this request was made for.
                photoViewHolder.thumbnail.setTag(path);
                BitmapDrawable bitmapDrawable = this.thumbnailCache.get(path, thumbnailRequest);
                if (bitmapDrawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // One cell per entry in the photo index array.
            return this.photoFiles.length;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, int size, PhotoClickListener photoClickListener) {
                super(itemView);
                this.listener = photoClickListener;
                itemView.setOnClickListener(this);
                // The long-press listener is attached only when at least one menu action is
                // enabled, so with both off no menu opens.
                if (Photogallery_1610232191_9dd6af77d7.wallpaperEnabled || Photogallery_1610232191_9dd6af77d7.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // The image view is sized as a size x size square, so cells in a grid row
                    // match the width computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                    // changing; that value is passed on unchanged.
                    int adapterPosition = getAdapterPosition();
                    this.listener.onPhotoClick(adapterPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the menu item id, and the groups 1 and 3 tell
                // onContextItemSelected which action was chosen; the same position is later passed
                // to getPhotoPath.
                int adapterPosition = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1610232191_9dd6af77d7.wallpaperEnabled) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1610232191_9dd6af77d7.shareEnabled) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
