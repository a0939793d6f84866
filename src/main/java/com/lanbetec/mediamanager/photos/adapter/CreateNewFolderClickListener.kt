package com.lanbetec.mediamanager.photos.adapter

import android.view.View
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.customDialog.CreateNewFolderDialog
import com.lanbetec.mediamanager.photos.databinding.DialogCreateNewFolderBinding
import com.lanbetec.mediamanager.photos.utility.toast
import java.io.File

/**
 * classId 4: the create button of CreateNewFolderDialog. Checks the typed name, makes the folder,
 * closes the dialog and hands the new path to the dialog's callback.
 */
class CreateNewFolderClickListener(
    private val classId: Int,
    private val binding: DialogCreateNewFolderBinding,
    private val dialog: CreateNewFolderDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = dialog.activity
        // Trimmed first, so a name of only spaces is rejected as empty.
        val name = binding.folderName.text.toString().trim()
        val newFolder = File(dialog.path, name)
        when {
            name.isEmpty() -> activity.toast(R.string.empty_name)
            // A "/" is refused here; mkdirs would otherwise make nested folders, e.g. for "a/b".
            name.any { it in "/\\:*?\"<>|" } -> activity.toast(R.string.invalid_name)
            newFolder.exists() -> activity.toast(R.string.name_taken)
            !newFolder.mkdirs() -> activity.toast(R.string.unknown_error_occurred)
            else -> {
                // Only success closes the dialog; every error leaves it open so the name can be
                // corrected.
                dialog.alertDialog.dismiss()
                dialog.callback(newFolder.absolutePath)
            }
        }
    }
}
