package com.lanbetec.mediamanager.photos.dataModel

import android.content.Context
import com.lanbetec.mediamanager.photos.utility.getProperSize
import java.io.File

/** A file or folder to copy or move: its path, its name and whether it is a folder. */
class FileDirItem(
    val path: String,
    val name: String = path.substringAfterLast('/'),
    var isDirectory: Boolean = File(path).isDirectory
) {
    /** Size in bytes; for a folder the sum of its files, hidden ones only when countHidden. */
    fun getProperSize(context: Context, countHidden: Boolean): Long = File(path).getProperSize(countHidden)
}
