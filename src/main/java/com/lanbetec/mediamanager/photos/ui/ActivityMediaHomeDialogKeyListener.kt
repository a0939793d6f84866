/*
 * Handles back-key presses for two ActivityMediaHome dialogs, chosen by classId: 0 is the
 * permission dialog and any other value is the bottom exit dialog. Only back is consumed and
 * returns true; every other key returns false so the dialog handles it normally.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.DialogInterface
import android.view.KeyEvent

import com.lanbetec.mediamanager.photos.adsManage.AdsKey

class ActivityMediaHomeDialogKeyListener(
    private val home: ActivityMediaHome,
    private val classId: Int
) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        var z = false
        when (classId) {
            0 -> {
                // Back on the permission dialog closes it and finishes ActivityMediaHome.
                if (i == KeyEvent.KEYCODE_BACK) {
                    // The !! throws if dialog_permission is null when back is pressed.
                    home.dialog_permission!!.dismiss()
                    home.finish()
                    z = true
                }
                return z
            }

            else -> {
                if (i == KeyEvent.KEYCODE_BACK) {
                    home.bottomExitDialog.dismiss()
                    // This is the same check ActivityMediaHomeExitCancelListener makes, so closing
                    // the exit dialog with back or by cancel both call loadNative under the same
                    // conditions.
                    if (AdsKey.adsActive && AdsKey.native_load_exit != 0) {
                        home.loadNative()
                    }
                    z = true
                }
                return z
            }
        }
    }
}
