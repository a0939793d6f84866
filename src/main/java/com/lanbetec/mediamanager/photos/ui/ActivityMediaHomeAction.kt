/*
 * Wraps one of three deferred actions as a no-argument function. classId picks the branch and
 * decides how the two untyped constructor arguments are cast.
 */
package com.lanbetec.mediamanager.photos.ui

import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.extensions.canManageMedia
import kotlin.jvm.internal.Ref

internal class ActivityMediaHomeAction(
    private val classId:Int,
    private val first: Any,
    private val second: Any
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> { // ActivityMediaHome
                // A true flag asks for storage permission again, while false opens the app-info
                // screen instead.
                if ((first as Ref.BooleanRef).element) (second as ActivityMediaHome).requestStoragePermission() else (second as ActivityMediaHome).openAppInfo()
            }
            1 -> { // ActivityPermission
                if ((first as Ref.BooleanRef).element) (second as ActivityPermission).requestStoragePermission() else (second as ActivityPermission).openAppInfo()
            }
            else -> { // ActivityPhotoMediaView
                // Here the argument order is reversed: first is the viewer activity and second is
                // the dialog.
                if ((first as ActivityPhotoMediaView).canManageMedia()) (second as AlertDialog).show() else (first as ActivityPhotoMediaView).mediaDeleteConfirm()
            }
        }
    }
}
