package com.lanbetec.mediamanager.photos.ui

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class ActivityMediaHomeExternalSyntheticLambda19(
    private val o: Any,
    private val classId: Int
) : DialogInterface.OnKeyListener {
    /**
     * Key 4 is KEYCODE_BACK; any other key returns false so the dialog handles it as usual.
     */
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        var z = false
        val o = o
        when (classId) {
            0 -> {
                if (i == 4) {
                    (o as Dialog).dismiss()
                    z = true
                }
                return z
            }
            else -> {
                // Back on the ActivityPermission dialog closes it and finishes the activity;
                // dialog_permission must be non-null or this throws.
                if (i == 4) {
                    (o as ActivityPermission).dialog_permission!!.dismiss()
                    o.finish()
                    z = true
                }
                return z
            }
        }
    }
}
