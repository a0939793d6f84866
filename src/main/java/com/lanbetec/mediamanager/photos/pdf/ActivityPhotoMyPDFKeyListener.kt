package com.lanbetec.mediamanager.photos.pdf

import android.content.DialogInterface
import android.view.KeyEvent

class ActivityPhotoMyPDFKeyListener (private val pdf: ActivityPhotoMyPDF) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // 4 is KeyEvent.KEYCODE_BACK; returning true consumes it, and every other key goes to the
        // default handling.
        if (keyCode == 4) {
            pdf.dismissDeleteDialog()
            return true
        }
        return false
    }
}
