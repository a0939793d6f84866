/*
 * Runs the whole batch on one new thread. Each item is checked against the conflict answers and
 * copied or moved, and its new path is collected. The collected paths are then scanned into
 * MediaStore, and the outcome goes to copyMoveListener on the UI thread. isCancel may be set from
 * another thread and stops the loop before the next item; files already done are still scanned and
 * reported.
 */
package com.lanbetec.mediamanager.photos.utility

import android.media.MediaScannerConnection
import android.provider.MediaStore
import androidx.core.util.Pair
import com.lanbetec.mediamanager.photos.dataModel.FileDirItem
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.ui.CopyMoveListener
import java.io.File

/**
 * Copies (copyMediaOnly 1) or moves the files into the destination folder on a worker thread,
 * honouring the conflict answers (1 skip, 2 and 3 overwrite, 4 keep both under "name(n).ext"),
 * reports the percentage done to the writer and ends through the CopyMoveListener on the UI thread.
 */
class FileOperationAsync(
    private val activity: BaseMediaActivity,
    private val copyMediaOnly: Int,
    private val isCopyOperation: Boolean,
    private val conflictResolutions: LinkedHashMap<String, Int>,
    private val copyMoveListener: CopyMoveListener,
    private val deleteSource: Boolean,
    private val writer: (Int) -> Unit
) {
    @Volatile
    var isCancel = false

    fun execute(pair: Pair<ArrayList<FileDirItem>, String>) {
        val files = pair.first ?: ArrayList()
        val destinationPath = pair.second ?: return
        Thread {
            // Only copyMediaOnly 1 together with a copy request copies; any other combination
            // deletes the source.
            val isMove = copyMediaOnly != 1 || !isCopyOperation
            val done = ArrayList<String>()
            var handled = 0
            for (item in files) {
                if (isCancel) break
                try {
                    val source = File(item.path)
                    var target = File(destinationPath, item.name)
                    // A target that does not exist needs no answer and is treated as an overwrite
                    // (2).
                    val resolution = if (target.exists()) getConflictResolution(conflictResolutions, target.path) else 2
                    if (resolution == 4) target = activity.getAlternativeFile(target)
                    // Skipped items, sources that are gone and a source that is already its own
                    // target are passed over, but they still count for progress.
                    if (resolution != 1 && source.exists() && source.absolutePath != target.absolutePath) {
                        if (source.isDirectory) source.copyRecursively(target, true) else source.copyTo(target, true)
                        target.setLastModified(source.lastModified())
                        done.add(target.absolutePath)
                        if (isMove) {
                            source.deleteRecursively()
                            // The moved file's old MediaStore row goes too; a failure here leaves
                            // only a stale row, which the next scan drops.
                            try {
                                activity.contentResolver.delete(
                                    MediaStore.Files.getContentUri("external"),
                                    "${MediaStore.Files.FileColumns.DATA} = ?", arrayOf(source.absolutePath)
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Progress counts every handled item, failed or not: with 3 files the writer gets
                // 33, 66 and 100.
                handled++
                writer(handled * 100 / files.size)
            }
            if (done.isNotEmpty()) {
                MediaScannerConnection.scanFile(activity.applicationContext, done.toTypedArray(), null, null)
            }
            activity.runOnUiThread {
                // It fails only when there were files and none got done, so an empty batch reports
                // success. The third argument tells whether every file was done.
                if (done.isEmpty() && files.isNotEmpty()) {
                    copyMoveListener.copyFailed()
                } else {
                    copyMoveListener.copySucceeded(destinationPath, copyMediaOnly, done.size == files.size, files.size == 1)
                }
            }
        }.start()
    }
}
