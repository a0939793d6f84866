/*
 * On click, dismisses the dialog and then takes one of two paths depending on
 * requestNotificationPermission. One path requests the POST_NOTIFICATIONS runtime permission. The
 * other opens the system notification settings screen for this app.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Dialog
import android.content.Intent
import android.view.View

import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus

class ActivityMediaHomeNotificationClickListener(
    private val dialog: Dialog,
    private val requestNotificationPermission: Boolean,
    private val home: ActivityMediaHome,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        // When isTiramisuPlus() is false, a request click only dismisses the dialog.
        if (requestNotificationPermission) {
            if (isTiramisuPlus()) {
                // The permission result comes back to the activity's onRequestPermissionsResult
                // tagged with request code 606.
                home.requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 606)
                return
            }
            return
        }
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The package is put under both the app_package key and
        // android.provider.extra.APP_PACKAGE, together with the uid.
        intent.putExtra("app_package", home.packageName)
        intent.putExtra("app_uid", home.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", home.packageName)
        home.startActivity(intent)
    }
}
