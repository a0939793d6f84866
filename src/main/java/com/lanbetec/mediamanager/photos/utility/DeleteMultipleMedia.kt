/*
 * Starts one async deletion task per media item in the receiver scope and waits for all of them.
 * It then hands the count of tasks that returned true to the callback on the main dispatcher.
 */
package com.lanbetec.mediamanager.photos.utility

import android.app.Activity

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.deleteMultipleMedia(
    arrayList: ArrayList<MediaDataModel>,
    activity: Activity,
    callback: (success: Int) -> Unit
) {
    val deferredFileDeletion = arrayList.map { media ->
        async {
            val file = File(media.filePath)
            // A missing file counts as not deleted, so deleteFromMediaStore runs only for paths
            // that still exist.
            if (file.exists()) {
                deleteFromMediaStore(media, activity)
            } else {
                false
            }
        }
    }

    // Wait for all deletion tasks to complete
    val results = deferredFileDeletion.awaitAll()

    // Count how many files were successfully deleted
    val itemsDeleted = results.count { it }

    withContext(Dispatchers.Main) {
        callback(itemsDeleted)
    }
}
