package com.dormevo.clean.desciption.fileutils

import android.content.Context
import app.file.FileItem
import app.file.MediaRepository

/**
 * Audio files on the shared storage, and their deletion.
 */
class FileManager private constructor(private val context: Context) {

    companion object {
        /**
         * Extensions are lowercase because findFiles lowercases each file's extension before
         * comparing.
         */
        private val AUDIO = setOf("mp3", "wav", "aac", "flac", "m4a", "ogg", "amr", "wma", "mid")

        fun getInstance(context: Context) = FileManager(context.applicationContext)
    }

    val musics: MutableList<FileItem>
        get() = MediaRepository.getInstance(context).findFiles(AUDIO)
            .map { FileItem(it.name, it.path, it.length()) }.toMutableList()

    /**
     * A file that is already missing counts as deleted.
     */
    fun deleteFile(item: FileItem): Boolean = MediaRepository.getInstance(context).deleteFromFiles(item.path)
}
