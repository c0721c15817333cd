package com.cleaner.common.core.file

import android.content.Context
import app.file.FileUtils
import app.file.MediaItem
import app.file.MediaRepository
import com.dormevo.clean.desciption.bean.CustomItemData

/**
 * Large files (10 MB and more) and install packages on the shared storage, and their deletion.
 */
class FileManager private constructor(private val context: Context) {

    companion object {
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes; a file of exactly this size counts as large.
         */
        const val LARGE_FILE_SIZE = 10L * 1024 * 1024
        // item types of the large-file list: 1 apk, 2 image, 3 video, 4 document, 5 archive
        private val TYPES = mapOf(
            "apk" to 1,
            "jpg" to 2, "jpeg" to 2, "png" to 2, "gif" to 2, "webp" to 2, "bmp" to 2,
            "mp4" to 3, "3gp" to 3, "mkv" to 3, "avi" to 3, "mov" to 3, "flv" to 3, "wmv" to 3, "webm" to 3,
            "pdf" to 4, "doc" to 4, "docx" to 4, "xls" to 4, "xlsx" to 4, "ppt" to 4, "pptx" to 4, "txt" to 4,
            "zip" to 5, "rar" to 5, "7z" to 5, "tar" to 5, "gz" to 5
        )

        fun getInstance(context: Context) = FileManager(context.applicationContext)
    }

    /**
     * This is a getter, so each use builds a new repository.
     */
    private val repository get() = MediaRepository.getInstance(context)

    /**
     * The search uses TYPES' keys and compares extensions lowercased, so getValue always finds the
     * type.
     */
    val largeFile: MutableList<CustomItemData>
        get() = repository.findFiles(TYPES.keys)
            .filter { it.length() >= LARGE_FILE_SIZE }
            .map { CustomItemData(it.name, it.path, it.length(), false, null, TYPES.getValue(it.extension.lowercase())) }
            .toMutableList()

    /** type as FileUtils.getFileType (1: install packages). */
    fun getFilesByType(type: Int): MutableList<MediaItem> = repository.getMediaItems(type)

    fun deleteFile(path: String?) = repository.deleteFromFiles(path)

    /**
     * All three deletes work the same way; the file's type makes no difference.
     */
    fun deleteImageFile(path: String?) = repository.deleteFromFiles(path)

    fun deleteVideoFile(path: String?) = repository.deleteFromFiles(path)
}
