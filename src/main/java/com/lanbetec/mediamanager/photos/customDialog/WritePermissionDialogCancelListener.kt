/*
 * Cancel handler for a write-permission dialog that refers to the shared
 * BaseMediaActivity.copyMoveMediaList; the passed dialog may be null.
 */
package com.lanbetec.mediamanager.photos.customDialog

import android.content.DialogInterface
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity

class WritePermissionDialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        BaseMediaActivity.copyMoveMediaList
    }
}
