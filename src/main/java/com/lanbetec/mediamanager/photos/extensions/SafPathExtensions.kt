package com.lanbetec.mediamanager.photos.extensions

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import com.lanbetec.mediamanager.photos.utility.isRPlus
import java.io.File

// Storage path helpers for the Android 11+ access grants (SAF), in the form BaseMediaActivity calls.

private const val EXTERNAL_STORAGE_PROVIDER_AUTHORITY = "com.android.externalstorage.documents"

private val internalStoragePath: String
    get() = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

/** Folders whose tree SAF refuses to grant on Android 11+. */
private val DIRS_INACCESSIBLE_WITH_SAF_SDK_30 = listOf(Environment.DIRECTORY_DOWNLOADS, "Android")

fun getParentPath(path: String) = path.trimEnd('/').substringBeforeLast('/')

fun getFilenameFromPath(path: String) = path.trimEnd('/').substringAfterLast('/')

/** The storage root a path lies on: internal storage or /storage/<id>. */
private fun basePath(path: String): String = when {
    // Must come before the /storage/ branch: internal storage lies under /storage/ too, and
    // /storage/emulated/0/... would else give /storage/emulated.
    path.startsWith(internalStoragePath) -> internalStoragePath
    path.startsWith("/storage/") -> "/storage/" + path.removePrefix("/storage/").substringBefore('/')
    else -> "/"
}

fun Context.getDoesFilePathExist(path: String) = File(path).exists()

/** "primary" for internal storage, else the volume id (e.g. "1234-ABCD"). */
fun Context.getSAFStorageId(fullPath: String): String = if (fullPath.startsWith('/')) {
    // E.g. /storage/1234-ABCD/DCIM gives "1234-ABCD". A path outside /storage gives "".
    if (fullPath.startsWith(internalStoragePath)) "primary" else fullPath.substringAfter("/storage/", "").substringBefore('/')
} else {
    // For a document id or URI string, e.g. ".../tree/primary:DCIM" gives "primary". It gives ""
    // when there is no ':'.
    fullPath.substringBefore(':', "").substringAfterLast('/')
}

/** 1 inside Android/ or a sub-folder of Download/ (grants are per second-level folder there), else 0. */
fun Context.getFirstParentLevel(path: String): Int {
    val relative = path.removePrefix(basePath(path)).trim('/')
    // && binds tighter than ||. E.g. Download/a/b.jpg (two slashes) gives 1, but Download/b.jpg
    // gives 0.
    return if (isRPlus() && (relative.startsWith("Android/") ||
            relative.startsWith(Environment.DIRECTORY_DOWNLOADS + "/") && relative.count { it == '/' } > 1)
    ) 1 else 0
}

/** The folder at the given level below the storage root, e.g. level 0 of /storage/emulated/0/DCIM/a.jpg is DCIM. */
fun Context.getFirstParentDirName(level: Int, path: String): String? {
    val segments = path.removePrefix(basePath(path)).trim('/').split('/')
    // A folder at the given level counts only if deeper segments follow or the path itself is a
    // directory. E.g. level 0 of /storage/emulated/0/a.jpg is null.
    return if (segments.size > level + 1 || segments.size > level && File(path).isDirectory) {
        segments.slice(0..level).joinToString("/")
    } else null
}

fun Context.getFirstParentPath(level: Int, path: String): String {
    val base = basePath(path)
    // Falls back to the storage root when there is no folder at that level.
    val name = getFirstParentDirName(level, path) ?: return base
    return "$base/$name"
}

/** True when the path needs a folder grant through SAF on Android 11+. */
fun Context.isAccessibleWithSAFSdk30(path: String): Boolean {
    if (!isRPlus()) return false
    val level = getFirstParentLevel(path)
    val firstParentDir = getFirstParentDirName(level, path) ?: return false
    val firstParentPath = getFirstParentPath(level, path)
    // Compared whole and ignoring case. At level 1 the name is e.g. "Android/data", which is not
    // "Android", so /storage/emulated/0/Android/data/x/f gives true if that folder exists.
    return File(firstParentPath).isDirectory &&
        DIRS_INACCESSIBLE_WITH_SAF_SDK_30.none { firstParentDir.equals(it, true) }
}

fun Context.createFirstParentTreeUri(path: String): Uri {
    val level = getFirstParentLevel(path)
    // E.g. /storage/emulated/0/DCIM/a.jpg gives the tree id "primary:DCIM".
    return DocumentsContract.buildTreeDocumentUri(
        EXTERNAL_STORAGE_PROVIDER_AUTHORITY, "${getSAFStorageId(path)}:${getFirstParentDirName(level, path)}"
    )
}

fun Context.buildDocumentUriSdk30(fullPath: String): Uri {
    val storageId = getSAFStorageId(fullPath)
    val relativePath = fullPath.removePrefix(basePath(fullPath)).trim('/')
    // E.g. /storage/1234-ABCD/DCIM/a.jpg gives "1234-ABCD:DCIM/a.jpg".
    return DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_PROVIDER_AUTHORITY, "$storageId:$relativePath")
}

/** "Internal storage/DCIM" or "SD card/DCIM" instead of the raw path. */
fun Context.humanizePath(path: String): String {
    val base = basePath(path)
    val trimmed = path.trimEnd('/')
    return when (base) {
        "/" -> trimmed
        // Literal replace of the first match only. E.g. /storage/emulated/0/DCIM gives "Internal
        // storage/DCIM".
        internalStoragePath -> trimmed.replaceFirst(base, "Internal storage")
        else -> trimmed.replaceFirst(base, "SD card")
    }
}
