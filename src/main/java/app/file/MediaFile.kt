package app.file

/**
 * One image or video file on the device's storage: type 1 is an image, 2 a video.
 */
class MediaFile(val path: String, val size: Long, val type: Int) {
    /**
     * Selection state for the list only; the constructor never sets it.
     */
    var isSelected = false
}
