/*
 * Dismisses a dialog when one of its buttons is tapped. Every classId, including values outside 0
 * to 7, reaches the same dismiss call, so the id only tells instances apart and never changes
 * behaviour.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.DialogInterface

class ActivityMediaBinDismissClickListener(val classId: Int) : DialogInterface.OnClickListener {
    /**
     * The button index i is not read; any button closes the dialog.
     */
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (classId) {
            0 -> {
                dialogInterface.dismiss()
            }
            1 -> {
                dialogInterface.dismiss()
            }
            2 -> {
                dialogInterface.dismiss()
            }
            3 -> {
                dialogInterface.dismiss()
            }
            4 -> {
                dialogInterface.dismiss()
            }
            5 -> {
                dialogInterface.dismiss()
            }
            6 -> {
                dialogInterface.dismiss()
            }
            7 -> {
                dialogInterface.dismiss()
            }
            else -> {
                dialogInterface.dismiss()
            }
        }
    }
}
