/*
 * Shows WritePermissionDialog for a path when run, pairing a dialog mode with a
 * DocumentIntentAction that has the same classId. This way, confirming the dialog launches the
 * matching create-document or open-tree request. Nothing happens if the activity is already
 * destroyed or finishing.
 */
package com.lanbetec.mediamanager.photos.extensions

import com.lanbetec.mediamanager.photos.customDialog.WritePermissionDialog
import com.lanbetec.mediamanager.photos.customDialog.WritePermissionDialogModeCreateDocumentSDK30
import com.lanbetec.mediamanager.photos.customDialog.WritePermissionDialogModeOpenDocumentTreeSDK30
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity

// classId 0 asks to create a document, any other value asks to open a document tree
class WritePermissionRunnable(
    private val activity: BaseMediaActivity,
    private val path: String,
    private val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // The dialog is built only while the activity is still alive. Otherwise the
                // request is dropped without any feedback to the user.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    WritePermissionDialog(
                        activity,
                        WritePermissionDialogModeCreateDocumentSDK30,
                        DocumentIntentAction(activity, path, 0)
                    )
                }
            }
            else -> {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    // The dialog mode is given the first parent path at this level.
                    // DocumentIntentAction works out the level again from the same path when it is
                    // invoked.
                    val level = activity.getFirstParentLevel(path)
                    WritePermissionDialog(
                        activity,
                        WritePermissionDialogModeOpenDocumentTreeSDK30(activity.getFirstParentPath(level, path)),
                        DocumentIntentAction(activity, path, 1)
                    )
                }
            }
        }
    }
}
