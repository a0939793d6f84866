/*
 * Builds and shows the new-folder dialog as soon as it is constructed, with the target folder
 * shown above the name field.
 */
package com.lanbetec.mediamanager.photos.customDialog

import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.DialogCreateNewFolderBinding
import com.lanbetec.mediamanager.photos.extensions.humanizePath
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity

/**
 * Asks for the name of a new folder inside path; CreateNewFolderClickListener creates it and passes
 * its full path to callback.
 */
class CreateNewFolderDialog(val activity: BaseMediaActivity, val path: String, val callback: (String) -> Unit) {
    val binding = DialogCreateNewFolderBinding.inflate(activity.layoutInflater)
    val alertDialog: AlertDialog

    init {
        // All trailing slashes are trimmed and one is added back, so the shown path ends in
        // exactly one slash whether or not path had any.
        binding.folderPath.text = "${activity.humanizePath(path).trimEnd('/')}/"
        alertDialog = AlertDialog.Builder(activity)
            .setTitle(R.string.create_new_folder)
            .setView(binding.root)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.str_cancel, null)
            .create()
        // Set before show() so the listener is in place when the dialog first appears. alertDialog
        // is assigned first because CreateNewFolderClickListener dismisses it through this object.
        alertDialog.setOnShowListener(CreateNewFolderOnShowListener(binding, this))
        alertDialog.show()
    }
}
