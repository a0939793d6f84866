/*
 * Click handler for a permission dialog button. It dismisses the dialog_permission of an
 * ActivityMediaHome (classId 0) or of an ActivityPermission (any other value), then runs the
 * supplied function, so the action always starts with the dialog already closed.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.View

import kotlin.jvm.functions.Function0

class ActivityMediaHomePermissionClickListener(
    private val activity: BaseMediaActivity,
    private val function: Function0<Unit>,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                (activity as ActivityMediaHome).dialog_permission!!.dismiss()
                function.invoke()
            }

            else -> {
                (activity as ActivityPermission).dialog_permission!!.dismiss()
                function.invoke()
            }
        }
    }
}
