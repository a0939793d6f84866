/*
 * Starts deleting a list of media. If the screen can manage media, the confirmation dialog is
 * shown; otherwise a deletion permission request for the same list is made.
 */
package com.lanbetec.mediamanager.photos.ui

import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.extensions.canManageMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityMediaBucketsDeleteAction(
    private val buckets: ActivityMediaBuckets,
    private val dialog: AlertDialog,
    private val mediaList: ArrayList<MediaDataModel>
) : () -> Unit {
    override fun invoke() {
        if (buckets.canManageMedia()) {
            dialog.show()
        } else {
            // The permission request runs in a coroutine on the IO dispatcher, off the main
            // thread.
            CoroutineScope(Dispatchers.IO).launch {
                buckets.requestDeletePermissionRNew(mediaList)
            }
        }
    }
}
