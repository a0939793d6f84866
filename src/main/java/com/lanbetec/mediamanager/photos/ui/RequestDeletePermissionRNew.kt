/*
 * Asks the user, through the system confirmation dialog, to trash or permanently delete a list of
 * media items. Each item's file type picks a MediaStore collection, and its id is appended to that
 * collection's URI. The resulting pending intent is started through the activity's
 * deleteResultLauncher, which receives the user's answer.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.PendingIntent
import android.net.Uri
import android.provider.MediaStore

import androidx.activity.result.IntentSenderRequest

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ActivityMediaBuckets.requestDeletePermissionRNew(arrayList: java.util.ArrayList<MediaDataModel>) {
    val uris = arrayList.map { mediaDataModel ->
        val uri = when (mediaDataModel.fileType) {
            1 -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            2 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            4, 8 -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Files.getContentUri("external")
        }
        Uri.withAppendedPath(uri, mediaDataModel.fileId.toString())
    }.toMutableList()

    // Only an empty input list gives no URIs, so the user sees a toast on the main thread and no
    // system request is made.
    if (uris.isEmpty()) {
        withContext(Dispatchers.Main) {
            showNothingToDeleteToast()
        }
        return
    }

    // createTrashRequest with true moves the items to trash, while createDeleteRequest removes
    // them; both calls need Android 11 (API 30) or later.
    val pendingIntent: PendingIntent = if (PhotoGalleryApplication.getConfigIsTrashMode()) {
        MediaStore.createTrashRequest(contentResolver, uris, true)
    } else {
        MediaStore.createDeleteRequest(contentResolver, uris)
    }

    deleteResultLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())

}
