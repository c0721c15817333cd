/*
 * One-method callback that returns a result string, named url, to its caller.
 */
package app.widget;

public interface WallpaperNameCallback {
    public void onResult(String url);
}
