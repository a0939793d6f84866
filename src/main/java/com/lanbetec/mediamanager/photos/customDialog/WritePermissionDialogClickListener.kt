package com.lanbetec.mediamanager.photos.customDialog

import android.view.View

class WritePermissionDialogClickListener(private val binding: WritePermissionDialog, private val classId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every classId takes the same path: the held dialog is dismissed, if present, before the callback
        // runs.
        when(classId) {
            0 -> {
                run {
                    binding.dialog?.dismiss()
                    binding.callback.invoke()
                }
            }
            else -> {
                run {
                    binding.dialog?.dismiss()
                    binding.callback.invoke()
                }
            }
        }
    }

}
