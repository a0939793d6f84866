/*
 * Continues a copy after a permission step answers; a refusal ends the chain with no message. On a
 * yes with id 1 and canManageMedia, it first asks for MediaStore write access and passes an id 2
 * instance as the follow-up; otherwise it starts the copy. startCopyMove always gets
 * isCopyOperation true and deleteSource false here, so the source files are kept.
 */
package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.dataModel.FileDirItem
import com.lanbetec.mediamanager.photos.extensions.canManageMedia
import com.lanbetec.mediamanager.photos.extensions.getFileUrisFromFileDirItems
import java.util.ArrayList

class MediaCopyPermissionCallback(
    private val activity: MediaCopyActivity,
    private val source: ArrayList<FileDirItem>,
    private val destinationPath: String,
    private val copyMediaOnly: Int,
    private val writer: (Int) -> Unit,
    private val classId: Int,
    ) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            // Only step 1 first asks for write access to the media
            if (classId == 1 && activity.canManageMedia()) {
                activity.updateSDK30Uris(
                    activity.getFileUrisFromFileDirItems(source),
                    MediaCopyPermissionCallback(activity, source, destinationPath, copyMediaOnly, writer, 2)
                )
            } else {
                activity.startCopyMove(source, destinationPath, copyMediaOnly, true, false,writer)
            }
        }
    }

}
