package com.lanbetec.mediamanager.photos.customDialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.zzab

class WritePermissionDialogClickListener(private val binding: zzab, private val classId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every classId takes the same path: the held dialog is dismissed, if present, before zza
        // runs.
        when(classId) {
            0 -> {
                run {
                    (binding.zzb as AlertDialog?)?.dismiss()
                    (binding.zza as Function0<*>).invoke()
                }
            }
            else -> {
                run {
                    (binding.zzb as AlertDialog?)?.dismiss()
                    (binding.zza as Function0<*>).invoke()
                }
            }
        }
    }

}
