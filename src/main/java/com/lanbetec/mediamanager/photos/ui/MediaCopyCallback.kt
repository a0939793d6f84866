/*
 * Chains a copy or move request through the activity's permission helpers. Each step is one
 * instance, passed as the (Boolean) -> Unit callback of the helper it waits on. The three public
 * constructors take the same values in different orders, and the order alone picks the step. Step
 * 1 checks the paths and hands step 0 to handleSAFDialog, step 0 hands step 2 to
 * handleSAFDialogSdk30, and step 2 chooses how to copy or move and sets copyMoveCallback so
 * CopyMoveListener can return destinationPath when the work ends.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Context
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.FileDirItem
import com.lanbetec.mediamanager.photos.extensions.canManageMedia
import com.lanbetec.mediamanager.photos.extensions.deleteFromMediaStore
import com.lanbetec.mediamanager.photos.extensions.getDoesFilePathExist
import com.lanbetec.mediamanager.photos.extensions.getFileUrisFromFileDirItems
import com.lanbetec.mediamanager.photos.extensions.isAccessibleWithSAFSdk30
import com.lanbetec.mediamanager.photos.extensions.isRestrictedSAFOnlyRoot
import com.lanbetec.mediamanager.photos.extensions.rescanPaths
import com.lanbetec.mediamanager.photos.utility.ensureBackgroundThread
import com.lanbetec.mediamanager.photos.utility.getConflictResolution
import com.lanbetec.mediamanager.photos.utility.showErrorToast
import com.lanbetec.mediamanager.photos.utility.toast
import java.io.File

/**
 * Steps of a copy or move request: [classId] 1 checks the paths, 0 asks for access to the
 * destination, 2 starts the copy or the move.
 */
class MediaCopyCallback private constructor(
    private val classId: Int,
    private val activity: MediaCopyActivity,
    private val sourcePath: String,
    private val destinationPath: String,
    private val callback: (destinationPath: String) -> Unit,
    private val source: ArrayList<FileDirItem>,
    private val copyMediaOnly: Int,
    private val writer: (Int) -> Unit,
) : (Boolean) -> Unit {

    /**
     * Builds step 0.
     */
    constructor(
        activity: MediaCopyActivity,
        destinationPath: String,
        callback: (destinationPath: String) -> Unit,
        source: ArrayList<FileDirItem>,
        copyMediaOnly: Int,
        writer: (Int) -> Unit,
        sourcePath: String,
    ) : this(0, activity, sourcePath, destinationPath, callback, source, copyMediaOnly, writer)

    /**
     * Builds step 1, which starts the chain.
     */
    constructor(
        activity: MediaCopyActivity,
        source: ArrayList<FileDirItem>,
        sourcePath: String,
        destinationPath: String,
        copyMediaOnly: Int,
        writer: (Int) -> Unit,
        callback: (destinationPath: String) -> Unit,
    ) : this(1, activity, sourcePath, destinationPath, callback, source, copyMediaOnly, writer)

    /**
     * Builds step 2.
     */
    constructor(
        activity: MediaCopyActivity,
        callback: (destinationPath: String) -> Unit,
        source: ArrayList<FileDirItem>,
        copyMediaOnly: Int,
        destinationPath: String,
        writer: (Int) -> Unit,
        sourcePath: String,
    ) : this(2, activity, sourcePath, destinationPath, callback, source, copyMediaOnly, writer)

    override fun invoke(success: Boolean) {
        when (classId) {
            0 -> {
                // A refused grant ends the chain with the failure toast and clears
                // copyMoveCallback.
                if (!success) {
                    activity.copyMoveListener.copyFailed()
                } else {
                    activity.handleSAFDialogSdk30(
                        destinationPath,
                        MediaCopyCallback(activity, callback, source, copyMediaOnly, destinationPath, writer, sourcePath)
                    )
                }
            }
            1 -> {
                // A refusal here ends the chain with no toast. Only the source is trimmed: source
                // "/a/b/" becomes "/a/b" and matches destination "/a/b". Later steps receive the
                // trimmed source.
                if (success) {
                    val trimmedSource = sourcePath.trimEnd('/')
                    if (trimmedSource == destinationPath) {
                        toast(activity, 0, activity.getString(R.string.source_and_destination_same))
                    } else if (!activity.getDoesFilePathExist(destinationPath)) {
                        toast(activity, 0, activity.getString(R.string.invalid_destination))
                    } else {
                        activity.handleSAFDialog(
                            destinationPath,
                            MediaCopyCallback(activity, destinationPath, callback, source, copyMediaOnly, writer, trimmedSource)
                        )
                    }
                }
            }
            else -> {
                if (!success) {
                    activity.copyMoveListener.copyFailed()
                    return
                }
                // Set before any branch so CopyMoveListener can deliver it when the work ends; a
                // failed step clears it instead.
                BaseMediaActivity.copyMoveCallback = callback
                var fileCountToCopy = source.size
                // copyMediaOnly 1 always copies, with isCopyOperation true and the source kept.
                // When canManageMedia holds, the user is first asked for write access to the
                // media, and the follow-up with id 0 starts the copy after a yes.
                if (copyMediaOnly == 1) {
                    if (activity.canManageMedia()) {
                        activity.updateSDK30Uris(
                            activity.getFileUrisFromFileDirItems(source),
                            MediaCopyPermissionCallback(activity, source, destinationPath, copyMediaOnly, writer, 0)
                        )
                    } else {
                        activity.startCopyMove(source, destinationPath, copyMediaOnly, true, false, writer)
                    }
                } else if (!activity.isRestrictedSAFOnlyRoot(sourcePath)
                    && !activity.isRestrictedSAFOnlyRoot(destinationPath)
                    && !activity.isAccessibleWithSAFSdk30(sourcePath)
                    && !activity.isAccessibleWithSAFSdk30(destinationPath)
                    && !source.first().isDirectory
                ) {
                    // This catch covers only what checkConflicts throws during this call; the
                    // rename loop runs later on a background thread, outside it.
                    try {
                        activity.checkConflicts(source, destinationPath, 0, LinkedHashMap()) { resolutions ->
                            toast(activity, 0, activity.getString(R.string.moving))
                            // Files on the same storage are moved by renaming them
                            ensureBackgroundThread {
                                val movedPaths = ArrayList<String>(source.size)
                                val destinationFolder = File(destinationPath)
                                for (item in source) {
                                    var newFile = File(destinationFolder, item.name)
                                    // A clash resolved as skip leaves the old file in place, so
                                    // the exists test below blocks the rename. Any resolution
                                    // other than 1 or 4 deletes the old file first.
                                    if (newFile.exists()) {
                                        getConflictResolution(resolutions, newFile.absolutePath)
                                        if (getConflictResolution(resolutions, newFile.absolutePath) == 1) {
                                            // skip this file
                                            fileCountToCopy--
                                        } else if (getConflictResolution(resolutions, newFile.absolutePath) == 4) {
                                            // keep both files
                                            newFile = activity.getAlternativeFile(newFile)
                                        } else {
                                            newFile.delete()
                                        }
                                    }
                                    // renameTo can fail, for example across file systems, and an
                                    // item whose rename fails is not counted as moved.
                                    if (!newFile.exists() && File(item.path).renameTo(newFile)) {
                                        // With keep_last_modified off (it defaults to on), the
                                        // moved file's modification time is set to now.
                                        if (!activity.applicationContext.getSharedPreferences("PhotoGalleryApp", Context.MODE_PRIVATE)
                                                .getBoolean("keep_last_modified", true)
                                        ) {
                                            newFile.setLastModified(System.currentTimeMillis())
                                        }
                                        movedPaths.add(newFile.absolutePath)
                                        // The old path is removed from MediaStore and the new one
                                        // is rescanned, so media queries see the file in its new
                                        // place.
                                        activity.deleteFromMediaStore(item.path, null)
                                        activity.rescanPaths(arrayListOf(newFile.absolutePath), null)
                                    }
                                }
                                // Example: three files with one skipped gives fileCountToCopy 2.
                                // If both others move, 2 <= 2 reports full success with the
                                // many-item text; if one rename fails, 1 moved gives the partial
                                // text.
                                activity.runOnUiThread {
                                    activity.copyMoveListener.copySucceeded(
                                        destinationPath,
                                        copyMediaOnly,
                                        fileCountToCopy <= movedPaths.size,
                                        movedPaths.size == 1
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        activity.showErrorToast(e)
                    }
                } else {
                    activity.handleSAFDialog(
                        sourcePath,
                        MediaCopyPermissionCallback(activity, source, destinationPath, copyMediaOnly, writer, 1)
                    )
                }
            }
        }
    }
}
