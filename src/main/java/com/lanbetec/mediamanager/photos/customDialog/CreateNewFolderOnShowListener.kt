/*
 * Hooks up the create-folder dialog's buttons once the dialog is shown, which is when the
 * AlertDialog's buttons exist. The negative button only dismisses, and the positive button hands
 * off to CreateNewFolderClickListener with id 4.
 */
package com.lanbetec.mediamanager.photos.customDialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.adapter.CreateNewFolderClickListener
import com.lanbetec.mediamanager.photos.databinding.DialogCreateNewFolderBinding

class CreateNewFolderOnShowListener(val binding: DialogCreateNewFolderBinding, val folderDialog: CreateNewFolderDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val dialog = (di as AlertDialog)
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        negativeButton.setOnClickListener { dialog.dismiss() }
        // Setting the button's own listener replaces the dialog's default handler, so the dialog
        // stays open unless that listener closes it.
        positiveButton.setOnClickListener(CreateNewFolderClickListener(4, binding, folderDialog))
    }

}
