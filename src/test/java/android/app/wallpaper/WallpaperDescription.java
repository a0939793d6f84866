// Stands in, test-side, for android.app.wallpaper.WallpaperDescription, a host class of newer Android
// versions that the Android 15 jar lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in its
// fields and methods, so WallpaperManager fails to load without it; nothing here calls its members.
package android.app.wallpaper;

/**
 * Only the class name has to resolve, so it needs no members; package and name must stay exactly
 * as they are.
 */
public class WallpaperDescription {
}
