/*
 * Click listener bound to one Dialog that ignores the clicked view; classId only selects a when
 * branch.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Dialog
import android.view.View

class ActivityMediaHomeDismissClickListener(
    private val dialog: Dialog,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every caller variant just closes the dialog.
        when (classId) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
