package com.lanbetec.mediamanager.photos.extensions

import android.content.ContentUris
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.lanbetec.mediamanager.photos.dataModel.FileDirItem
import com.lanbetec.mediamanager.photos.ui.MediaCopyActivity
import com.lanbetec.mediamanager.photos.ui.MediaCopyCallback
import com.lanbetec.mediamanager.photos.utility.isRPlus
import java.util.concurrent.atomic.AtomicInteger

// MediaStore and storage helpers for copying and moving files.

/** Android 12+ "manage media" access, which lets the app change media without asking each time. */
fun Context.canManageMedia(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && MediaStore.canManageMedia(this)

/** Root of the primary shared storage, e.g. /storage/emulated/0. */
fun getInternalStoragePath(context: Context): String =
    Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

/** Android/data and Android/obb, which on Android 11+ are reachable only through their own SAF grant. */
fun Context.isRestrictedSAFOnlyRoot(path: String): Boolean {
    // Before Android 11 these folders are treated as reachable like any other.
    if (!isRPlus()) return false
    // Strips internal storage, or else a /storage/<id> prefix, then the leading slash. E.g.
    // /storage/emulated/0/Android/data/x gives "Android/data/x", and
    // /storage/1234-ABCD/Android/obb gives "Android/obb".
    val relative = path.trimEnd('/').removePrefix(getInternalStoragePath(this))
        .replaceFirst(Regex("^/storage/[^/]+"), "").trimStart('/')
    // Matches the folder itself or anything below it, but not a sibling such as
    // "Android/database".
    return listOf("Android/data", "Android/obb").any { relative == it || relative.startsWith("$it/") }
}

/** Content URIs of the MediaStore rows of these files; files that MediaStore does not list are left out. */
fun Context.getFileUrisFromFileDirItems(fileDirItems: List<FileDirItem>): ArrayList<Uri> {
    val uris = ArrayList<Uri>()
    val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE)
    for (item in fileDirItems) {
        // One query per item. An item with no row, or a null cursor, adds nothing, so the result
        // can be shorter than the input and its indices need not line up with it.
        contentResolver.query(
            MediaStore.Files.getContentUri("external"), projection,
            "${MediaStore.Files.FileColumns.DATA} = ?", arrayOf(item.path), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(0)
                // Image and video rows get their typed collection URI; any other media type keeps
                // the generic Files URI.
                val baseUri = when (cursor.getInt(1)) {
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                uris.add(ContentUris.withAppendedId(baseUri, id))
            }
        }
    }
    return uris
}

/** Removes the MediaStore row of a file that was moved or deleted; the callback gets whether a row went. */
fun Context.deleteFromMediaStore(path: String, callback: ((Boolean) -> Unit)?) {
    // Any exception counts as false, so the callback cannot tell a failure from a path that had no
    // row.
    val deleted = try {
        contentResolver.delete(
            MediaStore.Files.getContentUri("external"),
            "${MediaStore.Files.FileColumns.DATA} = ?", arrayOf(path)
        ) > 0
    } catch (e: Exception) {
        false
    }
    callback?.invoke(deleted)
}

/** Asks the media scanner to index these paths; the callback runs on the main thread once all are done. */
fun Context.rescanPaths(paths: List<String>, callback: (() -> Unit)?) {
    if (paths.isEmpty()) {
        // Posted even for an empty list, so the callback always runs later on the main thread,
        // never inline.
        callback?.let { Handler(Looper.getMainLooper()).post(it) }
        return
    }
    // Counts scanner reports down so the callback fires once, after the last path. E.g. 3 paths
    // call it on the third report.
    val left = AtomicInteger(paths.size)
    MediaScannerConnection.scanFile(applicationContext, paths.toTypedArray(), null) { _, _ ->
        if (left.decrementAndGet() == 0) callback?.let { Handler(Looper.getMainLooper()).post(it) }
    }
}

/**
 * Copies (copyMediaOnly 1) or moves (2) the files into destinationPath: MediaCopyCallback checks the
 * paths, asks for the access needed and runs the job, reporting percent done to progress and the
 * destination to callback when finished. The copy or move is decided by copyMediaOnly alone.
 */
fun MediaCopyActivity.copyMove(
    isCopyOperation: Boolean,
    copyMediaOnly: Int,
    destinationPath: String,
    source: ArrayList<FileDirItem>,
    progress: (Int) -> Unit,
    callback: (destinationPath: String) -> Unit
) {
    // With nothing to copy, no job starts and neither progress nor callback is ever called.
    if (source.isEmpty()) return
    // The source folder is taken from the first item only, so the items are expected to share one
    // parent folder.
    val sourcePath = getParentPath(source.first().path)
    MediaCopyCallback(this, source, sourcePath, destinationPath, copyMediaOnly, progress, callback).invoke(true)
}
