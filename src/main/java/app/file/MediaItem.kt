package app.file

import android.graphics.drawable.Drawable

/**
 * One install package (.apk) found on the device's storage, with the label and icon read from it.
 */
class MediaItem(val name: String, val path: String, val size: Long, val icon: Drawable?) {
    /**
     * Selection state for the list only; the constructor never sets it.
     */
    var selected = false
}
