package app.file

import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import com.dormevo.clean.desciption.util.AppListUtils
import java.io.File

/**
 * Finds media files and install packages on the shared storage and deletes them (the file and its
 * media-library row).
 */
class MediaRepository private constructor(private val context: Context) {

    companion object {
        private val IMAGE = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
        private val VIDEO = setOf("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "webm")

        /**
         * Each call builds a new repository; the application context keeps an Activity from being
         * held.
         */
        @JvmStatic
        fun getInstance(context: Context) = MediaRepository(context.applicationContext)
    }

    /** Every file under the shared storage whose extension is in [extensions]. */
    fun findFiles(extensions: Set<String>): List<File> =
        Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in extensions }
            .toList()

    /**
     * Every read walks the whole storage again, so keep the result rather than reading twice.
     */
    val imageFiles: MutableList<MediaFile>
        get() = findFiles(IMAGE).map { MediaFile(it.path, it.length(), 1) }.toMutableList()

    val videoFiles: MutableList<MediaFile>
        get() = findFiles(VIDEO).map { MediaFile(it.path, it.length(), 2) }.toMutableList()

    /** type 1: install packages (as FileUtils.getFileType); no other type is asked for. */
    fun getMediaItems(type: Int): MutableList<MediaItem> =
        Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && FileUtils.getFileType(it.name) == type }
            .map { file ->
                val pm = context.packageManager
                // Pointing both source dirs at the archive lets loadLabel read the label from the
                // package's own resources, even though it is not installed.
                val label = pm.getPackageArchiveInfo(file.path, 0)?.applicationInfo?.let {
                    it.sourceDir = file.path
                    it.publicSourceDir = file.path
                    it.loadLabel(pm).toString()
                }
                // An archive the package manager cannot parse keeps its file name as label.
                MediaItem(label ?: file.name, file.path, file.length(), AppListUtils.getApkIcon(context, file.path))
            }.toMutableList()

    /** Deletes the file and its media-library row; true when the file is gone. */
    fun deleteFromFiles(path: String?): Boolean {
        if (path == null) return false
        val file = File(path)
        // A file that is already missing still counts as deleted; only a failed delete stops
        // before the media-library step.
        if (file.exists() && !file.delete()) return false
        // The media-library row is matched on the exact path; a failure there does not change the
        // result.
        try {
            context.contentResolver.delete(
                MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", arrayOf(path)
            )
        } catch (e: Exception) {
        }
        return true
    }

    fun deleteFileInfo(mediaFile: MediaFile): Boolean = deleteFromFiles(mediaFile.path)
}
