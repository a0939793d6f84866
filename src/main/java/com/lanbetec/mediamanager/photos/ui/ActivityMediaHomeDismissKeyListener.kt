/*
 * Handles the back key on an object o whose type depends on classId. With 0, o must be a Dialog,
 * which is dismissed. With any other value, o must be an ActivityPermission, whose permission
 * dialog is dismissed before the activity finishes. A mismatched o throws ClassCastException on
 * the first back press.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class ActivityMediaHomeDismissKeyListener(
    private val o: Any,
    private val classId: Int
) : DialogInterface.OnKeyListener {
    /**
     * Any key other than back returns false so the dialog handles it as usual.
     */
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        var z = false
        when (classId) {
            0 -> {
                if (i == KeyEvent.KEYCODE_BACK) {
                    (o as Dialog).dismiss()
                    z = true
                }
                return z
            }
            else -> {
                if (i == KeyEvent.KEYCODE_BACK) {
                    (o as ActivityPermission).dialog_permission!!.dismiss()
                    // After the cast on the line above, o is smart-cast to ActivityPermission, so
                    // finish() runs on that same activity.
                    o.finish()
                    z = true
                }
                return z
            }
        }
    }
}
