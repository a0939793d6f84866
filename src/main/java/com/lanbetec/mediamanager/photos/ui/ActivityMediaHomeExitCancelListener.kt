/*
 * When the exit dialog is cancelled, this asks ActivityMediaHome to load its native view, but only
 * if adsActive is true and native_load_exit is nonzero.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.DialogInterface

import com.lanbetec.mediamanager.photos.adsManage.AdsKey

class ActivityMediaHomeExitCancelListener(
    private val home: ActivityMediaHome,
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        if (AdsKey.adsActive && AdsKey.native_load_exit != 0) {
            home.loadNative()
        }
    }
}
