package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * signatures, so WallpaperManager cannot load on SDK 35 without a class of this name. Nothing calls it.
 */
public final class WallpaperDescription {
}
