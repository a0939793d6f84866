/*
 * Opens MediaCopyActivity to copy or move a list of media, from either the bucket screen or the
 * photo viewer, as a no-argument function object. The list travels through the static
 * BaseMediaActivity.copyMoveMediaList, which is set before the activity starts. The intent carries
 * only media_type 2 and action 1 for copy or 2 for move.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

class ActivityMediaBucketsCopyMoveAction(
    private val list: ArrayList<MediaDataModel>,
    private val isCopy: Boolean,
    private val activity: BaseMediaActivity,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        // actionId 0 requires activity to be an ActivityMediaBuckets, and any other value requires
        // an ActivityPhotoMediaView. A mismatch throws ClassCastException at the cast. Only the
        // bucket path sets isShowInit.
        if (actionId == 0) {
            BaseMediaActivity.copyMoveMediaList.clear()
            BaseMediaActivity.copyMoveMediaList = list
            BaseMediaActivity.isShowInit = true
            val intent = Intent(activity as ActivityMediaBuckets, MediaCopyActivity::class.java).putExtra(
                "media_type",
                2
            ).putExtra("action", if (isCopy) 1 else 2)
            (activity as ActivityMediaBuckets).startActivity(intent)
        } else {
            BaseMediaActivity.copyMoveMediaList.clear()
            BaseMediaActivity.copyMoveMediaList = list
            val intent =
                Intent(activity as ActivityPhotoMediaView, MediaCopyActivity::class.java).putExtra(
                    "media_type",
                    2
                )
                    .putExtra("action", if (isCopy) 1 else 2)
            // a move goes through the launcher so the viewer can react to the result
            if (isCopy) (activity as ActivityPhotoMediaView).startActivity(intent) else (activity as ActivityPhotoMediaView).moveActivityResultLauncher.launch(
                intent
            )
        }
    }
}
