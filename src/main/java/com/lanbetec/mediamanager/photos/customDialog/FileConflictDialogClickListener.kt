package com.lanbetec.mediamanager.photos.customDialog

import android.content.Context
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.edit
import androidx.core.view.MenuHostHelper
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.ui.ConflictResolutionCallback
import com.google.android.gms.common.zzab
import com.google.android.gms.internal.ads.zzalp

/**
 * classId picks the binding type: 0 expects a MenuHostHelper, any other value a zzab. A mismatch
 * throws ClassCastException.
 */
class FileConflictDialogClickListener(val binding: Any, private val classId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        when(classId) {
            0 -> {
                run {
                    val helper = binding as MenuHostHelper
                    val container = helper.mProviderToLifecycleContainers as zzalp
                    // Maps the checked button to a resolution code: zze→1, zzd→3, zzc→4. No
                    // selection (-1) or any other id falls back to 2.
                    val resolution = when ((container.zzb as RadioGroup).checkedRadioButtonId) {
                        (container.zze as AppCompatRadioButton).id -> {
                            1
                        }
                        (container.zzd as AppCompatRadioButton).id -> {
                            3
                        }
                        (container.zzc as AppCompatRadioButton).id -> {
                            4
                        }
                        else -> {
                            2
                        }
                    }
                    val applyToAll = (container.zza as CheckBox).isChecked
                    val activity = helper.mOnInvalidateMenuCallback as BaseMediaActivity
                    // Both choices are saved before the callback runs, so they persist even if the
                    // callback fails.
                    activity.applicationContext.getSharedPreferences(
                        "PhotoGalleryApp",
                        Context.MODE_PRIVATE
                    ).edit {
                        putBoolean("last_conflict_apply_to_all", applyToAll)
                    }

                    activity.applicationContext.getSharedPreferences(
                        "PhotoGalleryApp",
                        Context.MODE_PRIVATE
                    ).edit {
                        putInt("last_conflict_resolution", resolution)
                    }
                    (helper.mMenuProviders as ConflictResolutionCallback).invoke(
                        resolution,
                        applyToAll
                    )
                }
            }
            else -> {
                run {
                    // A null dialog skips the dismiss, but zza is still invoked.
                    val holder = binding as zzab
                    (holder.zzb as AlertDialog?)?.dismiss()
                    (holder.zza as Function0<*>).invoke()
                }
            }
        }

    }

}
