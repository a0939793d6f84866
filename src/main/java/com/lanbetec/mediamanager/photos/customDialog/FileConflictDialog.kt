/*
 * Builds and shows the conflict dialog at construction, restoring the last choice and the
 * apply-to-all state from the PhotoGalleryApp preferences. OK hands this object, with id 0, to
 * FileConflictDialogClickListener, which reads the binding and callback from it. Cancel has no
 * handler, so it only closes the dialog.
 */
package com.lanbetec.mediamanager.photos.customDialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.FileDirItem
import com.lanbetec.mediamanager.photos.databinding.DialogFileConflictBinding
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.ui.ConflictResolutionCallback

/**
 * The file-conflict dialog: asks whether a file that already exists at the destination is
 * skipped, overwritten, merged (folders) or kept next to the new one.
 * The last answer is the preselected one; FileConflictDialogClickListener reports the choice.
 */
class FileConflictDialog(
    val activity: BaseMediaActivity,
    val fileDirItem: FileDirItem,
    showApplyToAllCheckbox: Boolean,
    val callback: ConflictResolutionCallback
) {
    val binding = DialogFileConflictBinding.inflate(activity.layoutInflater)

    init {
        val prefs = activity.applicationContext.getSharedPreferences("PhotoGalleryApp", Context.MODE_PRIVATE)
        val textId = if (fileDirItem.isDirectory) R.string.folder_already_exists else R.string.file_already_exists
        binding.conflictDialogTitle.text = activity.getString(textId, fileDirItem.name)
        // With no saved value the box starts checked.
        binding.conflictDialogApplyToAll.isChecked = prefs.getBoolean("last_conflict_apply_to_all", true)
        binding.conflictDialogApplyToAll.visibility = if (showApplyToAllCheckbox) View.VISIBLE else View.GONE
        binding.conflictDialogRadioMerge.visibility = if (fileDirItem.isDirectory) View.VISIBLE else View.GONE
        // A saved 1 picks skip, 3 picks merge and 4 picks keep both. Any other stored value
        // preselects overwrite. With nothing saved, the default 1 picks skip.
        val checked = when (prefs.getInt("last_conflict_resolution", 1)) {
            1 -> binding.conflictDialogRadioSkip
            3 -> binding.conflictDialogRadioMerge
            4 -> binding.conflictDialogRadioKeepBoth
            else -> binding.conflictDialogRadioOverwrite
        }
        // Checking by view id selects that one button of the group and clears the others.
        binding.conflictDialogRadioGroup.check(checked.id)
        AlertDialog.Builder(activity)
            .setView(binding.root)
            .setPositiveButton(R.string.ok, FileConflictDialogClickListener(this, 0))
            .setNegativeButton(R.string.str_cancel, null)
            .show()
    }
}
