/*
 * Closes the given AlertDialog when a key event with code 4 arrives, whatever the classId. The
 * dialog held in the field is dismissed, not the DialogInterface passed to onKey, and returning
 * true marks the key as handled.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog

class ActivityMediaBinDismissKeyListener(
    val dialog: AlertDialog,
    val classId: Int
) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
        // z stays false for any other key code, so the dialog's normal key handling goes on.
        var z: Boolean = false
        when (classId) {
            0 -> {
                // The key action is not checked, so both the down and the up event with code 4
                // call dismiss and return true.
                if (i == 4) {
                    dialog.dismiss()
                    z = true
                }
            }
            1 -> {
                if (i == 4) {
                    dialog.dismiss()
                    z = true
                }
            }
            2 -> {
                if (i == 4) {
                    dialog.dismiss()
                    z = true
                }
            }
            3 -> {
                if (i == 4) {
                    dialog.dismiss()
                    z = true
                }
            }
            4 -> {
                if (i == 4) {
                    dialog.dismiss()
                    z = true
                }
            }
            5 -> {
                if (i == 4) {
                    dialog.dismiss()
                    z = true
                }
            }
            6 -> {
                if (i == 4) {
                    dialog.dismiss()
                    z = true
                }
            }
            else -> {
                if (i == 4) {
                    dialog.dismiss()
                    z = true
                }
            }
        }
        return z
    }
}
