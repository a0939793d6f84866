/*
 * Acts as the listener for two results on the home screen, and classId picks which. For an
 * available update it inflates the update layout into a dialog and shows it. The dialog is stored
 * on home.dialog_app_update so MediaHomeClickListener can close it later. Its two buttons get
 * MediaHomeClickListener ids 0, which only dismisses, and 6, which dismisses and then calls
 * rateApp.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.android.play.core.appupdate.AppUpdateInfo
import androidx.viewbinding.ViewBindings

class MediaHomeCallback(
    private val home: ActivityMediaHome,private val classId: Int
) : kotlin.jvm.functions.Function1<Any?,Any?> {

    /**
     * Id 0 handles an update check result; any other id takes the remote config fetch result
     * (a Boolean) and applies the fetched values.
     */
    override fun invoke(p1: Any?): Any? = when (classId){
        0 -> {
            // The cast throws ClassCastException if id 0 receives anything other than
            // AppUpdateInfo.
            val appUpdateInfo = p1 as AppUpdateInfo
            if (appUpdateInfo.updateAvailability() == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE) {
                home.dialog_app_update = Dialog(home, com.lanbetec.mediamanager.photos.R.style.alertDialog)
                val viewAppUpdate = home.layoutInflater.inflate(com.lanbetec.mediamanager.photos.R.layout.view_update_dialog, null, false)
                val id = com.lanbetec.mediamanager.photos.R.id.card_download
                // The card and both buttons are checked in turn. The first one missing throws a
                // NullPointerException naming its resource, and the dialog is not shown.
                if (ViewBindings.findChildViewById<CardView>(viewAppUpdate, id) != null) {
                    val id1 = com.lanbetec.mediamanager.photos.R.id.dialog_btn_no_thanks
                    val dialog_btn_no_thanks = ViewBindings.findChildViewById<TextView>(viewAppUpdate, id1)
                    if (dialog_btn_no_thanks != null) {
                        val id2 = com.lanbetec.mediamanager.photos.R.id.dialog_btn_update
                        val dialog_btn_update = ViewBindings.findChildViewById<TextView>(viewAppUpdate, id2)
                        if (dialog_btn_update != null) {
                            // The layout's root has to be a RelativeLayout, or this cast throws.
                            val relativeLayout = viewAppUpdate as android.widget.RelativeLayout
                            home.dialog_app_update!!.setContentView(relativeLayout)
                            try {
                                // ColorDrawable(0) is fully transparent, so only the layout's own
                                // shapes show; a failure here is logged and the dialog still
                                // opens.
                                home.dialog_app_update!!.window!!.setBackgroundDrawable(ColorDrawable(0))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Not cancelable, so back presses and outside taps leave it open; only
                            // the buttons close it.
                            home.dialog_app_update!!.setCancelable(false)
                            dialog_btn_no_thanks.setOnClickListener(MediaHomeClickListener(home,0))
                            dialog_btn_update.setOnClickListener(MediaHomeClickListener(home,6))
                            home.applicationContext.trackEvent("Dialog_App_Update_Show", null)
                            home.dialog_app_update!!.show()
                        } else {
                            throw java.lang.NullPointerException(
                                "Missing required view with ID: ".plus(
                                    viewAppUpdate.resources.getResourceName(
                                        id2
                                    )
                                )
                            )
                        }
                    } else {
                        throw java.lang.NullPointerException(
                            "Missing required view with ID: ".plus(
                                viewAppUpdate.resources.getResourceName(
                                    id1
                                )
                            )
                        )
                    }
                } else {
                    throw java.lang.NullPointerException(
                        "Missing required view with ID: ".plus(
                            viewAppUpdate.resources.getResourceName(
                                id
                            )
                        )
                    )
                }
            }
            // The update branch yields Unit whether or not a dialog appeared.
            Unit
        }
        else -> home.onFetchSuccess()
    }
}
