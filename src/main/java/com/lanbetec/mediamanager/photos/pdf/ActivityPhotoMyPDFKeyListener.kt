package com.lanbetec.mediamanager.photos.pdf

import android.content.DialogInterface
import android.view.KeyEvent

class ActivityPhotoMyPDFKeyListener (private val pdf: ActivityPhotoMyPDF) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Back, and every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pdf.dismissDeleteDialog()
            return true
        }
        return false
    }
}
