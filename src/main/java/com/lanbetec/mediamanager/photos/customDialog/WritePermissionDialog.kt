package com.lanbetec.mediamanager.photos.customDialog

import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.extensions.humanizePath
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity

/**
 * Tells the user which folder the next system picker must grant, and runs callback (which opens
 * that picker) on OK. The dialog shows itself when created.
 */
class WritePermissionDialog(val activity: BaseMediaActivity, val mode: Mode, val callback: () -> Unit) {

    /** What access is asked for; the subclasses are the WritePermissionDialogMode* objects. */
    sealed class Mode

    var dialog: AlertDialog? = null

    init {
        // No else branch: the sealed Mode makes this when exhaustive, so a new mode fails to
        // compile until it gets a message here. Only the document-tree mode carries a path.
        val message = when (mode) {
            is WritePermissionDialogModeOpenDocumentTreeSDK30 ->
                activity.getString(R.string.confirm_storage_access_android_text_specific, activity.humanizePath(mode.path))
            WritePermissionDialogModeCreateDocumentSDK30 -> activity.getString(R.string.confirm_create_doc_for_new_folder_text)
            WritePermissionDialogModeSdCard -> activity.getString(R.string.confirm_storage_access_text_sd)
            WritePermissionDialogModeOtg -> activity.getString(R.string.confirm_usb_storage_access_text)
        }
        // OK goes through FileConflictDialogClickListener with classId 1; cancelling the dialog
        // never reaches it.
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.confirm_storage_access_title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, FileConflictDialogClickListener(this, 1))
            .setOnCancelListener(WritePermissionDialogCancelListener())
            .show()
    }
}
