// Stand-in for an SDK 36 class that Robolectric's WallpaperManager shadow names; empty, it lets
// WallpaperManager load on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
