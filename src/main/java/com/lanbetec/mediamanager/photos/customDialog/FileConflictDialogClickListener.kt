package com.lanbetec.mediamanager.photos.customDialog

import android.content.Context
import android.content.DialogInterface
import androidx.core.content.edit

/**
 * classId picks the binding type: 0 expects a FileConflictDialog, any other value a
 * WritePermissionDialog. A mismatch throws ClassCastException.
 */
class FileConflictDialogClickListener(val binding: Any, private val classId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        when(classId) {
            0 -> {
                run {
                    val helper = binding as FileConflictDialog
                    val container = helper.binding
                    // Maps the checked button to a resolution code: skip→1, merge→3, keep both→4. No
                    // selection (-1) or any other id falls back to 2.
                    val resolution = when (container.conflictDialogRadioGroup.checkedRadioButtonId) {
                        container.conflictDialogRadioSkip.id -> {
                            1
                        }
                        container.conflictDialogRadioMerge.id -> {
                            3
                        }
                        container.conflictDialogRadioKeepBoth.id -> {
                            4
                        }
                        else -> {
                            2
                        }
                    }
                    val applyToAll = container.conflictDialogApplyToAll.isChecked
                    val activity = helper.activity
                    // Both choices are saved before the callback runs, so they persist even if the
                    // callback fails.
                    activity.applicationContext.getSharedPreferences(
                        "PhotoGalleryApp",
                        Context.MODE_PRIVATE
                    ).edit {
                        putBoolean("last_conflict_apply_to_all", applyToAll)
                    }

                    activity.applicationContext.getSharedPreferences(
                        "PhotoGalleryApp",
                        Context.MODE_PRIVATE
                    ).edit {
                        putInt("last_conflict_resolution", resolution)
                    }
                    helper.callback.invoke(
                        resolution,
                        applyToAll
                    )
                }
            }
            else -> {
                run {
                    // A null dialog skips the dismiss, but the callback is still invoked.
                    val holder = binding as WritePermissionDialog
                    holder.dialog?.dismiss()
                    holder.callback.invoke()
                }
            }
        }

    }

}
