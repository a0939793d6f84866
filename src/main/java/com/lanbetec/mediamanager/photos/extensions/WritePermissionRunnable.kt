package com.lanbetec.mediamanager.photos.extensions

import com.lanbetec.mediamanager.photos.customDialog.WritePermissionDialog
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.google.android.gms.common.zzab

// classId 0 asks to create a document, any other value asks to open a document tree
class WritePermissionRunnable(
    private val activity: BaseMediaActivity,
    private val path: String,
    private val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // A dialog cannot be shown on a destroyed or finishing activity, so the request is
                // dropped.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    zzab(
                        activity,
                        WritePermissionDialog.Mode.CreateDocumentSDK30,
                        DocumentIntentAction(activity, path, 0)
                    )
                }
            }
            else -> {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    // The level is computed first so that the dialog names the same first parent
                    // as the tree request.
                    val level = getFirstParentLevel(activity, path)
                    zzab(
                        activity,
                        WritePermissionDialog.Mode.OpenDocumentTreeSDK30(getFirstParentPath(activity, level, path)),
                        DocumentIntentAction(activity, path, 1)
                    )
                }
            }
        }
    }
}
